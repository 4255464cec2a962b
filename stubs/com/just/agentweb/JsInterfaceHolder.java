/* Stand-in for AgentWeb (com.just.agentweb), which no registry serves: adds JS objects to the web
 * view, each only when it has a method that pages may call. */
package com.just.agentweb;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;

public final class JsInterfaceHolder {
    private final WebView webView;

    JsInterfaceHolder(WebView webView) {
        this.webView = webView;
    }

    public JsInterfaceHolder addJavaObject(String name, Object object) {
        if (!checkObject(object)) {
            throw new JsInterfaceObjectException("this object has not offer method javascript to call , please check addJavascriptInterface annotation was be added");
        }
        webView.addJavascriptInterface(object, name);
        return this;
    }

    /** True when one of the object's methods carries @JavascriptInterface. */
    private static boolean checkObject(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                return true;
            }
        }
        return false;
    }
}
