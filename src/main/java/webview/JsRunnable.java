/*
 * Evaluates one fixed script on the bridge's host view with no result callback.
 * WebViewBridgeImpl.runJavascript builds it and posts it to the main handler or the view's queue.
 */
package webview;

public final class JsRunnable implements Runnable {
    public final WebViewBridgeImpl bridge;
    public final String script;

    public JsRunnable(WebViewBridgeImpl bridge, String script) {
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public final void run() {
        SwitchableWebView switchableWebView = this.bridge.host;
        String script = this.script;
        // Evaluating on the host lets it choose the underlying engine, whichever it wraps.
        switchableWebView.evaluateScript(script, null);
    }
}
