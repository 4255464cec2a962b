package com.belrenor.webview2;

import com.belrenor.error.AdError2;

import java.util.List;

/**
 * Told by DownloadMessageHandler whether the campaigns of one template request are ready to show
 * once their resources are downloaded, or why they failed.
 */
public interface ChatGptsAdapter {
    void onReady(String placementId, String unitId, String requestId, List campaigns);

    void onFailed(List campaigns, AdError2 error);
}
