// Stand-in for the Tencent qqlive jsapi library (JS-to-Java bridge), which no registry serves: the
// types that the decompiled JsApiBridge and the app call, written from those callers.
package com.tencent.qqlive.module.jsapi.api;

import android.app.Activity;

import java.lang.ref.WeakReference;

import webview.WebViewBridge;

/**
 * Base of the objects whose annotated public methods a page may call. It knows the activity it
 * serves and the web view it is attached to, so calls stop once either is gone.
 */
public abstract class JsApi {
    private WeakReference<Activity> attachedActivity;
    private WeakReference<WebViewBridge> webView;
    private boolean webViewDestroyed;

    public JsApi() {
    }

    public JsApi(Activity activity) {
        rebindAttachedContext(activity);
    }

    public void attachWebView(WebViewBridge webViewBridge) {
        webView = webViewBridge == null ? null : new WeakReference<>(webViewBridge);
        webViewDestroyed = false;
    }

    public WebViewBridge getWebView() {
        return webView == null ? null : webView.get();
    }

    /** Called when the page's web view is destroyed; calls after that are answered with 204. */
    public void onWebViewDestroy() {
        webViewDestroyed = true;
    }

    public boolean isWebViewDestroy() {
        return webViewDestroyed;
    }

    public void rebindAttachedContext(Activity activity) {
        attachedActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity getAttachedActivity() {
        return attachedActivity == null ? null : attachedActivity.get();
    }

    public boolean isAttachedActivityAlive() {
        Activity activity = getAttachedActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
