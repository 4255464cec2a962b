package com.belrenor.expressad.video.bt.module;

/**
 * Stand-in for the ad SDK's activity proxy, which no registry serves: it tracks whether the
 * template's JS bridge has connected (0 = not yet, 1 = connected).
 */
public class ActivityProxy {
    private int bridgeStatus;

    public int getBridgeStatus() {
        return bridgeStatus;
    }

    public void setBridgeStatus(int bridgeStatus) {
        this.bridgeStatus = bridgeStatus;
    }
}
