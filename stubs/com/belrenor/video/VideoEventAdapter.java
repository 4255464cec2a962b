package com.belrenor.video;

import com.belrenor.campaign.Campaign;

/**
 * Stand-in for the ad SDK's listener of an ad's video player, which no registry serves: every
 * event is ignored unless a subclass overrides it.
 */
public abstract class VideoEventAdapter {
    public void onVideoStarted() {
    }

    public void onVideoLoaded() {
    }

    public void onVideoError(int code, String message) {
    }

    public void onVideoClicked(Campaign campaign, boolean fromEndCard) {
    }
}
