/*
 * Reports a tap to the end-card page inside the video view's web view. Between the click tracker's
 * start and end hooks, it builds a JSON event with the video view's instance id and the tapped
 * view's x and y position. It then Base64-encodes the event and runs it as a WindVane onClicked
 * script. If building or encoding the event fails, the failure goes to the bridge registry with
 * the event name and instance id.
 */
package com.belrenor.endcard;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.belrenor.bridge.BridgeUtils;
import com.belrenor.eventbridge.BridgeRegistry;
import com.belrenor.expressad.video.bt.module.AnythinkBTVideoView;
import com.belrenor.sdk.basead.express.web.BaseWebView;

import org.json.JSONObject;

import tracking.ClickTracker;

public final class ClickReportListener implements View.OnClickListener {
    public final AnythinkBTVideoView videoView;

    public ClickReportListener(AnythinkBTVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.Holder.INSTANCE.onClickStart(view);

        // With no web view there is nothing to notify, so only the tracker hooks run.
        if (videoView.webView != null) {
            try {
                JSONObject event = new JSONObject();
                event.put("code", 0);
                event.put("id", this.videoView.instanceId);
                JSONObject data = new JSONObject();
                // These are the clicked view's own getX/getY position, sent as strings, not the
                // touch point.
                data.put("x", String.valueOf(view.getX()));
                data.put("y", String.valueOf(view.getY()));
                event.put("data", data);
                String jsonString = event.toString();
                WebView webView = this.videoView.webView;
                // Flag 2 is Base64.NO_WRAP, so the payload has no line breaks inside the quoted
                // script argument; BridgeUtils.encode is applied before quoting.
                jsonString = Base64.encodeToString(jsonString.getBytes(), 2);
                String command = TextUtils.isEmpty(jsonString) ? "javascript:window.WindVane.fireEvent('onClicked', '');" : "javascript:window.WindVane.fireEvent('onClicked','" + BridgeUtils.encode(jsonString) + "');";
                // A plain WebView is always used; a BaseWebView is skipped once it reports itself
                // destroyed.
                if (webView != null && (!(webView instanceof BaseWebView) || !((BaseWebView)webView).isDestroyed())) {
                    try {
                        webView.loadUrl(command);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Reached only from the JSON building or encoding steps, since loadUrl errors are
                // caught above and only printed.
                WebView failedWebView = this.videoView.webView;
                String instanceId = this.videoView.instanceId;
                BridgeRegistry.reportEventFailure(failedWebView, "onClicked", instanceId);
            }
        }

        ClickTracker.Holder.INSTANCE.onClickEnd(view);
    }
}
