/*
 * The operations that page-hosting code uses on a web view: exposing a Java object, running
 * scripts, messaging page JavaScript, reloading, and reading the URL and Context.
 */
package webview;

import android.content.Context;

public interface WebViewBridge {
    void addJavascriptInterface2(Object objectBridge);

    void callJsFunction(String funcName, String param);

    Context getContext();

    String getUrl();

    boolean hasX5Kernel();

    void reloadPage();

    void runJavascript(String jsCode);

    void sendMessageToJs(String msg);
}
