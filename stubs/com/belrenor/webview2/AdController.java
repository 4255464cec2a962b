package com.belrenor.webview2;

import android.os.Handler;
import android.os.Looper;

import com.belrenor.cache.ParamsHolder;
import com.belrenor.campaign.Campaign;
import com.belrenor.error.AdError2;
import com.belrenor.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.belrenor.request.AdRequest;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad SDK's template loader, which no registry serves: ads are not served here,
 * so a template load finds no template and reports that to its listener as an error.
 */
public class AdController {
    /** The handler that the download and preload listeners post their results to. */
    /** Whether template page loads are reported; no report is sent here. */
    public boolean reportEnabled;

    public final Handler messageHandler = new DownloadMessageHandler(Looper.getMainLooper());

    /** The settings of each template request waiting for its downloads, by unit id + "_" + request id. */
    public static final ConcurrentHashMap<String, TemplateConfig> templateCache = new ConcurrentHashMap<>();

    /** The name of a failed download's message, for the error text. */
    public static String messageName(int what) {
        switch (what) {
            case 200: return "image";
            case 201: return "html";
            case 203: return "video";
            case 205: return "template";
            default: return String.valueOf(what);
        }
    }

    /** The error of a failed template load; the cause's message, if any, follows the given one. */
    public static AdError2 createError(int code, String message, Throwable cause, Campaign campaign) {
        String text = message == null ? "" : message;
        if (cause != null && cause.getMessage() != null) {
            text = text + " " + cause.getMessage();
        }
        return new AdError2(code, text);
    }

    /** An ad page's bridge call (3 the first, 6 a later one): no template is served to answer it. */
    public static void handleNativeCall(ParamsHolder params, boolean isPreload, WindVaneWebView webView, Campaign campaign,
            List<Campaign> campaigns, AdRequest request, String url, String id, int type) {
    }

    /** Loads the template at the campaign's URL: none is served, so the listener hears it failed. */
    public static void dispatchUnit(AdController controller, String placementId, String unitId, String requestId,
            Campaign campaign, String url, DownloadListener2 listener) {
        if (listener != null) {
            listener.onResult(new AdError2(880008, "no template to load"));
        }
    }

    public static AdError2 buildError(int code, String message, Throwable cause, Campaign campaign) {
        return createError(code, message, cause, campaign);
    }

    public void loadAd(TemplateHandler handler, boolean isPreload, boolean supportsVideo, String requestId,
            String placementId, String unitId, String urlKey, int format, Campaign unit, List<Campaign> units,
            String cachedPath, String templateUnitId, String holderRequestId, CleanupListener listener) {
        if (listener != null) {
            listener.onError(new AdError2(880008, "no template to load"));
        }
    }
}
