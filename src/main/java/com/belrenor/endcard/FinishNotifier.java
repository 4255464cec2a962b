/*
 * Reports feedback alert status to the ad container's WindVane web view. Both callbacks build the
 * same JSON payload, adding status 2 only when the SDK context is available. Each Base64-encodes
 * the payload and fires an onFeedbackAlertStatusNotify event by loading a javascript: URL. They
 * differ only in how the URL string is assembled, and nothing is sent when the web view is missing
 * or destroyed.
 */
package com.belrenor.endcard;

import android.text.TextUtils;
import android.util.Base64;

import com.belrenor.bridge.BridgeUtils;
import com.belrenor.core.SdkContextHolder;
import com.belrenor.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.belrenor.expressad.video.bt.module.AnythinkBTContainer;
import com.belrenor.feedback.FeedbackAlertListener;
import com.belrenor.text.FivePartConcat;
import com.belrenor.text.ThreePartConcat;

import org.json.JSONObject;

public final class FinishNotifier implements FeedbackAlertListener {
    public final AnythinkBTContainer container;

    public FinishNotifier(AnythinkBTContainer anythinkBTContainer) {
        this.container = anythinkBTContainer;
    }

    @Override // com.belrenor.feedback.FeedbackAlertListener
    public final void notifyFeedbackAlertStatus() {
        String str;
        try {
            // The payload is {"status":2} when a context exists and {} otherwise; if building it
            // throws, the payload becomes the empty string.
            JSONObject jSONObject = new JSONObject();
            if (SdkContextHolder.getInstance().getContext() != null) {
                jSONObject.put("status", 2);
            }
            str = jSONObject.toString();
        } catch (Throwable th) {
            int i = AnythinkBTContainer.LOG_CODE;
            th.getMessage();
            // An empty payload encodes to an empty string, which selects the event call with an
            // empty second argument below.
            str = "";
        }
        // Flag 2 is NO_WRAP, which keeps the encoded text on one line inside the JavaScript
        // literal.
        String encoded = Base64.encodeToString(str.getBytes(), 2);
        WindVaneWebView windVaneWebView = this.container.webView;
        String a = TextUtils.isEmpty(encoded)
                ? "javascript:window.WindVane.fireEvent('onFeedbackAlertStatusNotify', '');"
                : ThreePartConcat.concat("javascript:window.WindVane.fireEvent('onFeedbackAlertStatusNotify','",
                BridgeUtils.encode(encoded), "');");
        // Load errors are caught and printed, so a failing web view cannot break the feedback
        // callback.
        if (windVaneWebView != null && !windVaneWebView.isDestroyed()) {
            try {
                windVaneWebView.loadUrl(a);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
    }

    @Override // com.belrenor.feedback.FeedbackAlertListener
    public final void close() {
        // close sends the same status event as notifyFeedbackAlertStatus and reports status 2; it
        // fires no separate close event.
        String str;
        try {
            JSONObject jSONObject = new JSONObject();
            if (SdkContextHolder.getInstance().getContext() != null) {
                jSONObject.put("status", 2);
            }
            str = jSONObject.toString();
        } catch (Throwable th) {
            int i = AnythinkBTContainer.LOG_CODE;
            th.getMessage();
            str = "";
        }
        String encoded = Base64.encodeToString(str.getBytes(), 2);
        WindVaneWebView windVaneWebView = this.container.webView;
        String str2 = "onFeedbackAlertStatusNotify";
        String a = TextUtils.isEmpty(encoded)
                ? ThreePartConcat.concat("javascript:window.WindVane.fireEvent('", str2, "', '');")
                : FivePartConcat.concat("javascript:window.WindVane.fireEvent('", str2, "','",
                BridgeUtils.encode(encoded), "');");
        if (windVaneWebView != null && !windVaneWebView.isDestroyed()) {
            try {
                windVaneWebView.loadUrl(a);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
    }
}
