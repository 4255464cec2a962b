package com.belrenor.expressad.video.bt.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.belrenor.bridge.BridgeUtils;
import com.belrenor.sdk.basead.express.web.BaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's big-template view base, which no registry serves: an ad view is not
 * rebuilt. It tells the ad page about an event of an instance through the page's WindVane bridge,
 * with the payload {"code":0,"id":instanceId} in Base64.
 */
public class BTBaseView extends FrameLayout {
    public WebView webView;
    public String instanceId;

    public BTBaseView(Context context) {
        super(context);
    }

    public static void fireEvent(WebView webView, String event, String instanceId) {
        if (webView == null || (webView instanceof BaseWebView && ((BaseWebView) webView).isDestroyed())) {
            return;
        }
        String payload;
        try {
            JSONObject json = new JSONObject();
            json.put("code", 0);
            json.put("id", instanceId);
            payload = Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP);
        } catch (JSONException e) {
            payload = "";
        }
        webView.loadUrl(TextUtils.isEmpty(payload)
                ? "javascript:window.WindVane.fireEvent('" + event + "', '');"
                : "javascript:window.WindVane.fireEvent('" + event + "','" + BridgeUtils.encode(payload) + "');");
    }
}
