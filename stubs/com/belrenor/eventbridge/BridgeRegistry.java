package com.belrenor.eventbridge;

import android.util.Log;
import android.webkit.WebView;

/**
 * Stand-in for the ad SDK's web event bridge, which no registry serves: an event that could not be
 * sent to an ad page is only logged.
 */
public final class BridgeRegistry {
    private static final String TAG = "BridgeRegistry";

    private BridgeRegistry() {
    }

    public static void reportFailure(WebView webView, String message) {
        Log.w(TAG, "event to " + webView + " failed: " + message);
    }

    public static void reportEventFailure(WebView webView, String event, String instanceId) {
        Log.w(TAG, "event " + event + " of instance " + instanceId + " to " + webView + " failed");
    }
}
