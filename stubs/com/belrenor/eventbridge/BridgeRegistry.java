package com.belrenor.eventbridge;

import android.util.Log;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad SDK's web event bridge, which no registry serves: an event that could not be
 * sent to an ad page is only logged. It keeps, by the id an ad page names, the page's URL,
 * campaign, request and web view holder, and the ad views shown per unit and placement; ads are
 * not served here, so nothing is registered but what the pages bind.
 */
public final class BridgeRegistry {
    private static final String TAG = "BridgeRegistry";

    public static final BridgeRegistry INSTANCE = new BridgeRegistry();
    public static final ConcurrentHashMap<String, Object> urls = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Object> campaigns = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Object> requests = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Object> holders = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, LinkedHashMap<String, Object>> views = new ConcurrentHashMap<>();

    private BridgeRegistry() {
    }

    /** Binds the web view holder of an ad page to the id that the page names. */
    public static void bind(Object webViewHolder, String id) {
        if (webViewHolder != null && id != null) {
            holders.put(id, webViewHolder);
        }
    }

    /** The ad views shown for the unit and placement (null when there are none). */
    public LinkedHashMap getViews(String unitId, String placementId) {
        return views.get(unitId + "_" + placementId);
    }

    public static void reportFailure(WebView webView, String message) {
        Log.w(TAG, "event to " + webView + " failed: " + message);
    }

    public static void reportEventFailure(WebView webView, String event, String instanceId) {
        Log.w(TAG, "event " + event + " of instance " + instanceId + " to " + webView + " failed");
    }
}
