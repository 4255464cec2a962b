/*
 * Reports a tap on the player's mute button to the end-card page. Between the click tracker's
 * start and end hooks, it builds a JSON event with the video view's instance id and its muteState
 * field. It then Base64-encodes the event and runs it as a WindVane onPlayerMuteBtnClicked script
 * in the video view's web view. Failures while building the event go to the bridge registry with
 * the exception message.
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

public final class MuteButtonClickListener implements View.OnClickListener {
    public final AnythinkBTVideoView videoView;

    public MuteButtonClickListener(AnythinkBTVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.Holder.INSTANCE.onClickStart(view);

        this.videoView.playerView.isSilent();
        if (this.videoView.webView != null) {
            try {
                JSONObject event = new JSONObject();
                event.put("code", 0);
                event.put("id", this.videoView.instanceId);
                JSONObject data = new JSONObject();
                // muteState is sent as it currently stands on the video view; this listener does
                // not change it.
                data.put("mute", this.videoView.muteState);
                event.put("data", data);
                String jsonString = event.toString();
                WebView webView = this.videoView.webView;
                // NO_WRAP (2) keeps the Base64 on one line so the quoted script argument stays
                // intact.
                jsonString = Base64.encodeToString(jsonString.getBytes(), 2);
                String command = TextUtils.isEmpty(jsonString) ? "javascript:window.WindVane.fireEvent('onPlayerMuteBtnClicked', '');" : "javascript:window.WindVane.fireEvent('onPlayerMuteBtnClicked','" + BridgeUtils.encode(jsonString) + "');";
                // A destroyed BaseWebView is skipped; any other WebView type is always used.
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
                WebView failedWebView = this.videoView.webView;
                // Unlike the click listener, this passes the exception message rather than the
                // event name and instance id.
                BridgeRegistry.reportFailure(failedWebView, e.getMessage());
            }
        }

        ClickTracker.Holder.INSTANCE.onClickEnd(view);
    }
}
