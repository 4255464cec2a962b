// Stand-in for the Tencent qqlive jsapi library (JS-to-Java bridge), which no registry serves: the
// types that the decompiled JsApiBridge and the app call, written from those callers.
package com.tencent.qqlive.module.jsapi.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import webview.WebViewBridge;

/**
 * A function argument of a page call: calling {@link #apply} runs the page's callback
 * {@code <injectedName>.callback(callbackId, [args...])}. Results longer than pageSize characters
 * are sent in pages ({@code callbackPage(callbackId, index, count, chunk)}).
 */
public class JsCallback {
    public int callbackId;
    public String injectedName;
    public WeakReference<WebViewBridge> bridgeRef;
    /** False once the page is gone; later calls are dropped. */
    public boolean active;
    public int pageSize = 131072;
    /** Scripts not yet run (kept while no bridge is attached). */
    public ArrayList<String> pendingList = new ArrayList<>();

    /** Calls the page's callback with the arguments; returns false when nothing could run. */
    public boolean apply(Object... args) {
        if (!active) {
            return false;
        }
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg == null ? JSONObject.NULL : arg);
        }
        String payload = array.toString();
        String quoted = JSONObject.quote(payload);
        ArrayList<String> scripts = new ArrayList<>();
        if (pageSize <= 0 || payload.length() <= pageSize) {
            scripts.add(injectedName + ".callback(" + callbackId + "," + quoted + ");");
        } else {
            int count = (payload.length() + pageSize - 1) / pageSize;
            for (int i = 0; i < count; i++) {
                String chunk = payload.substring(i * pageSize, Math.min(payload.length(), (i + 1) * pageSize));
                scripts.add(injectedName + ".callbackPage(" + callbackId + "," + i + "," + count + ","
                        + JSONObject.quote(chunk) + ");");
            }
        }
        WebViewBridge bridge = bridgeRef == null ? null : bridgeRef.get();
        if (bridge == null) {
            pendingList.addAll(scripts);
            return false;
        }
        for (String pending : pendingList) {
            bridge.runJavascript(pending);
        }
        pendingList.clear();
        for (String script : scripts) {
            bridge.runJavascript(script);
        }
        return true;
    }
}
