/*
 * Listens to video events for the ad container and ignores start, load and error events. A click
 * passes the campaign to the container's event listener, and the click's boolean argument is
 * dropped.
 */
package com.belrenor.endcard;

import com.belrenor.campaign.Campaign;
import com.belrenor.expressad.video.bt.module.AnythinkBTContainer;
import com.belrenor.video.VideoEventAdapter;

public final class SendCodeContinuation extends VideoEventAdapter {
    public final AnythinkBTContainer container;

    @Override // com.belrenor.video.VideoEventAdapter
    public final void onVideoStarted() {
    }

    public SendCodeContinuation(AnythinkBTContainer anythinkBTContainer) {
        this.container = anythinkBTContainer;
    }

    @Override // com.belrenor.video.VideoEventAdapter
    public final void onVideoLoaded() {
    }

    @Override // com.belrenor.video.VideoEventAdapter
    public final void onVideoError(int i, String str) {
    }

    @Override // com.belrenor.video.VideoEventAdapter
    public final void onVideoClicked(Campaign campaign, boolean z) {
        // The container's eventListener is read without a null check, so it must be set before a
        // click arrives.
        this.container.eventListener.onVideoAdClicked(campaign);
    }
}
