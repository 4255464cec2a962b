package com.belrenor.webview2;

import android.os.Handler;

import com.belrenor.cache.DownloadResultListener;

/**
 * Hears the video downloads of one unit's campaigns, which the session starts once they are
 * added, and posts the outcome to the handler under the unit, placement and request ids: 104
 * when a video is downloaded, 203 with its URL and message when it failed.
 */
public final class ItemClickListener implements DownloadResultListener {
    public final Handler handler;
    public final String placementId;
    public final String unitId;
    public final String requestId;

    public ItemClickListener(Handler handler, String placementId, String unitId, String requestId) {
        this.handler = handler;
        this.placementId = placementId;
        this.unitId = unitId;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(String url) {
        send(104, url, null);
    }

    @Override
    public void onFailure(String message, String url) {
        send(203, url, message);
    }

    private void send(int what, String url, String message) {
        DownloadMessageHandler.post(this.handler, what, this.unitId, this.placementId, this.requestId, url, message);
    }
}
