/*
 * Receives completion ids or an error from a resource download.
 */
package com.belrenor.webview2;

import com.belrenor.error.AdError2;

public interface DownloadListener2 {
    void onComplete(String placementId, String unitId, String requestId);

    void onResult(AdError2 error);
}
