/*
 * Implements WebViewBridge on top of a SwitchableWebView host. Most operations do nothing, or
 * return null or "", when the host is null. Every script runs through runJavascript, which wraps
 * it in a JsRunnable and picks a thread queue. sendMessageToJs and callJsFunction only build
 * javascript: URLs and hand them to runJavascript.
 */
package webview;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import webview.bridge.JsApiChromeClient;
import app.webbridge.JsBridgeClient;

public final class WebViewBridgeImpl implements WebViewBridge {
    public final SwitchableWebView host;
    /**
     * Defaults to false, and while it is false every script is queued with host.post.
     */
    public boolean jsInjectCheckEnabled;
    /**
     * Bound to the main looper, so posts from any thread run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebViewBridgeImpl(SwitchableWebView switchableWebView) {
        this.host = switchableWebView;
    }

    @Override
    public final void reloadPage() {
        SwitchableWebView switchableWebView = this.host;
        if (switchableWebView == null) {
            return;
        }
        switchableWebView.reload();
    }

    @Override
    public final boolean hasX5Kernel() {
        View webView = this.host.getWebView();
        if (!(webView instanceof com.tencent.smtt.sdk.WebView)) {
            return false;
        }
        ((com.tencent.smtt.sdk.WebView) webView).getX5WebViewExtension();
        return false;
    }

    @Override
    public final void addJavascriptInterface2(Object object) {
        SwitchableWebView switchableWebView = this.host;
        if (switchableWebView == null) {
            return;
        }
        View webView = switchableWebView.getWebView();
        // The object is exposed under the same fixed JavaScript name for both view types. A view
        // of any other type gets nothing.
        if (webView instanceof com.tencent.smtt.sdk.WebView) {
            com.tencent.smtt.sdk.WebView x5WebView = (com.tencent.smtt.sdk.WebView) webView;
            x5WebView.addJavascriptInterface(object, "QQLiveJavaInterface");
        } else if (webView instanceof WebView) {
            ((WebView) webView).addJavascriptInterface(object, "QQLiveJavaInterface");
        }
    }

    @Override
    public final void runJavascript(String js) {
        SwitchableWebView host = this.host;
        // TextUtils.isEmpty treats both null and "" as empty, so neither is scheduled.
        if (host == null || TextUtils.isEmpty(js)) {
            return;
        }
        JsRunnable runnable = new JsRunnable(this, js);
        if (this.jsInjectCheckEnabled) {
            boolean hasInjected;
            // With coreType 1, the script is treated as injected only when the X5 chrome client is
            // a JsBridgeClient whose reported flag is set. With 0, the platform client must be a
            // JsApiChromeClient reporting injection. Any other coreType, or any other client
            // class, counts as not injected.
            int coreType = host.coreType;
            com.tencent.smtt.sdk.WebChromeClient x5ChromeClient;
            if (coreType == 1 && (x5ChromeClient = host.x5ChromeClient) instanceof JsBridgeClient) {
                hasInjected = ((JsBridgeClient) x5ChromeClient).reported;
            } else if (coreType == 0) {
                WebChromeClient webChromeClient = host.webChromeClient;
                if (webChromeClient instanceof JsApiChromeClient) {
                    hasInjected = ((JsApiChromeClient) webChromeClient).hasJSInjected();
                } else {
                    hasInjected = false;
                }
            } else {
                hasInjected = false;
            }
            // Once the bridge script is injected, run on the main handler instead of the view queue
            if (hasInjected) {
                this.mainHandler.post(runnable);
                return;
            }
        }
        // This is reached when the check is disabled or injection has not happened, and it queues
        // the script on the view through View.post.
        host.post(runnable);
    }

    @Override
    public final void sendMessageToJs(String data) {
        if (this.host == null) {
            return;
        }
        // The data is spliced in unquoted as the call argument, so it must already be a valid
        // JavaScript expression, such as JSON text like {"a":1}.
        String script = "javascript:TenvideoJSBridge._handleMessageFromQQLive(" + data + ")";
        Log.d("WebViewFeatureImpl", script);
        // Exceptions thrown while scheduling are logged here instead of reaching the caller. The
        // script itself runs later on another queue.
        try {
            runJavascript(script);
        } catch (Exception e) {
            Log.e("WebViewFeatureImpl", Log.getStackTraceString(e));
        }
    }

    @Override
    public final void callJsFunction(String functionName, String data) {
        if (this.host == null) {
            return;
        }
        Log.i("WebViewFeatureImpl", "callJSFunction " + functionName + " param: " + data);
        // Uri.encode percent-encodes the data, so a quote cannot end the single-quoted literal.
        // For example, "a b" arrives as 'a%20b' and the page must decode it. The JavaScript
        // try/catch swallows errors such as an undefined function.
        runJavascript("javascript:try{" + functionName + "('" + Uri.encode(data) + "');}catch(e){}");
    }

    @Override
    public final Context getContext() {
        // SwitchableWebView is a View, so the Context comes from the host view itself.
        View view = this.host;
        if (view == null) {
            return null;
        }
        return view.getContext();
    }

    @Override
    public final String getUrl() {
        SwitchableWebView host = this.host;
        if (host == null) {
            // A missing host yields "" instead of null.
            return "";
        }
        return host.getUrl();
    }
}
