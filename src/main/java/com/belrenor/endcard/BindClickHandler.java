/*
 * Tells the native end card's web page that the close button was clicked. It builds a JSON payload
 * holding the instance id and the unit id, Base64-encodes it, and fires an onCloseBtnClicked
 * WindVane event by loading a javascript: URL. The click tracker's before and after hooks run
 * around the call. Nothing is sent when the card has no web view.
 */
package com.belrenor.endcard;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.belrenor.bridge.BridgeUtils;
import com.belrenor.expressad.video.bt.module.AnythinkBTNativeEC;
import com.belrenor.sdk.basead.express.web.BaseWebView;
import com.belrenor.text.FivePartConcat;
import com.belrenor.text.ThreePartConcat;

import org.json.JSONException;
import org.json.JSONObject;

import tracking.ClickTracker;

public final class BindClickHandler implements View.OnClickListener {
    public final AnythinkBTNativeEC nativeEc;

    public BindClickHandler(AnythinkBTNativeEC anythinkBTNativeEC) {
        this.nativeEc = anythinkBTNativeEC;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker.ClickTrackerHolder.instance.beforeClick(view);
        if (this.nativeEc.webView != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("id", this.nativeEc.instanceId);
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("unitId", this.nativeEc.unitId);
                jSONObject.put("data", jSONObject2);
                jSONObject.toString();
            } catch (JSONException e) {
                e.getMessage();
            }
            WebView webView = this.nativeEc.webView;
            // Flag 2 is Base64.NO_WRAP, so the encoded payload has no line breaks that would split
            // the JavaScript string literal.
            String encoded = Base64.encodeToString(jSONObject.toString().getBytes(), 2);
            String str = "onCloseBtnClicked";
            // An empty encoding fires the event with an empty second argument; otherwise the
            // encoded payload passes through BridgeUtils.encode first.
            String strA = TextUtils.isEmpty(encoded)
                    ? ThreePartConcat.concat("javascript:window.WindVane.fireEvent('", str, "', '');")
                    : FivePartConcat.concat("javascript:window.WindVane.fireEvent('", str, "','",
                    BridgeUtils.encode(encoded), "');");
            // A BaseWebView that is already destroyed is skipped; any other WebView type is loaded
            // as it is.
            if (webView != null && (!(webView instanceof BaseWebView) || !((BaseWebView) webView).isDestroyed())) {
                try {
                    webView.loadUrl(strA);
                } catch (Exception e2) {
                    e2.printStackTrace();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        ClickTracker.ClickTrackerHolder.instance.afterClick(view);
    }
}
