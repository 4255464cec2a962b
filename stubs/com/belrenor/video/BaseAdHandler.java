package com.belrenor.video;

import com.belrenor.cache.AdContext;
import com.belrenor.campaign.Campaign;
import com.belrenor.endcard.AdCallback;

/**
 * Stand-in for the ad SDK's base handler of a playing ad's events, which no registry serves: it
 * holds the campaign, the ad's state, the session id, the listener that hears each event, the ad
 * format and whether the ad was preloaded, and is enabled until a subclass finds its views
 * missing. Ads are not served here, so its play-state resets, start and end reports and timers
 * have nothing to do, and an event it is handed goes nowhere.
 */
public abstract class BaseAdHandler {
    public Campaign campaign;
    public final AdContext adContext;
    public final String sessionId;
    public final AdCallback callback;
    public final int adFormat;
    public final boolean preload;
    public boolean enabled = true;

    public BaseAdHandler(Campaign campaign, AdContext adContext, String sessionId, AdCallback callback,
            int adFormat, boolean preload) {
        this.campaign = campaign;
        this.adContext = adContext;
        this.sessionId = sessionId;
        this.callback = callback;
        this.adFormat = adFormat;
        this.preload = preload;
    }

    public void handleEvent(int eventType, Object data) {
    }

    public void resetState() {
    }

    public void reportStart() {
    }

    public void reportEnd() {
    }

    public void stopTimers() {
    }
}
