package com.belrenor.show;

/**
 * Stand-in for the ad SDK's listener of the splash page's JS bridge, which no registry serves:
 * the countdown and click events the page sends.
 */
public interface SplashListener {
    void handleCountdownEvent(int type, int seconds);

    void reportClick(String url);
}
