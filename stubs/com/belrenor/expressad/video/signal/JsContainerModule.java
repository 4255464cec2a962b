package com.belrenor.expressad.video.signal;

/**
 * Stand-in for the ad SDK's container module of an ad page's JS bridge, which no registry serves:
 * ads are not served here, so no end card, mini card or alert page is loaded; it keeps whether an
 * end card was asked to show.
 */
public class JsContainerModule {
    public boolean endCardShowing;

    public void showEndcard(int endCardType) {
        endCardShowing = true;
    }

    public void showVideoEndCover() {
        endCardShowing = true;
    }

    public boolean endCardShowing() {
        return endCardShowing;
    }

    public void showMiniCard(int top, int left, int width, int height, int radius) {
    }

    public void configurationChanged(int width, int height, int radius) {
    }

    /** Shows the alert page; there is none here, so the caller falls back to the video's alert. */
    public boolean showAlertWebView() {
        return false;
    }

    public void hideAlertWebview() {
    }
}
