// Stand-in for the Tencent qqlive jsapi library (JS-to-Java bridge), which no registry serves: the
// types that the decompiled JsApiBridge and the app call, written from those callers.
package com.tencent.qqlive.module.jsapi.api;

import webview.WebViewBridge;

/** Handles one call from the page: the call JSON in, the result JSON ({"code", "result"}) out. */
public interface JsApiInterface {
    String handleCall(WebViewBridge webViewBridge, String callJson);
}
