/*
 * Forwards a tap on the player's close button to the end-card page as an onPlayerCloseBtnClicked
 * event tagged with the video view's instance id. This runs between the click tracker's start and
 * end hooks, and nothing is sent when the video view has no web view.
 */
package com.belrenor.endcard;

import android.view.View;

import com.belrenor.expressad.video.bt.module.AnythinkBTVideoView;
import com.belrenor.expressad.video.bt.module.BTBaseView;

import tracking.ClickTracker;

public final class CloseButtonClickListener implements View.OnClickListener {
    public final AnythinkBTVideoView videoView;

    public CloseButtonClickListener(AnythinkBTVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.Holder.INSTANCE.onClickStart(view);

        if (this.videoView.webView != null) {
            BTBaseView.fireEvent(this.videoView.webView, "onPlayerCloseBtnClicked", this.videoView.instanceId);
        }

        ClickTracker.Holder.INSTANCE.onClickEnd(view);
    }
}
