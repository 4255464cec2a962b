package com.belrenor.webview2;

/**
 * Stand-in for the ad SDK's holder of its one template loader, which no registry serves.
 */
public final class AdControllerHolder {
    public static final AdController controller = new AdController();

    private AdControllerHolder() {
    }
}
