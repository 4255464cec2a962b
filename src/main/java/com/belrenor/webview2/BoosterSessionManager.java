package com.belrenor.webview2;

import android.graphics.Bitmap;
import android.os.Handler;

import com.belrenor.campaign.Campaign;
import com.belrenor.image.ImageLoadListener;

/**
 * Hears the image load of one campaign (type 0: its own image or video, type 1: a recommended
 * app's image) and posts the outcome to the handler under the unit, placement and request ids:
 * 100 or 102 when loaded, 200 or 202 when it failed, with the campaign's image URL and the
 * message.
 */
public final class BoosterSessionManager implements ImageLoadListener {
    public final Handler handler;
    public final int type;
    public final String placementId;
    public final String unitId;
    public final String requestId;
    public final Campaign campaign;

    public BoosterSessionManager(Handler handler, int type, String placementId, String unitId, String requestId, Campaign campaign) {
        this.handler = handler;
        this.type = type;
        this.placementId = placementId;
        this.unitId = unitId;
        this.requestId = requestId;
        this.campaign = campaign;
    }

    @Override
    public void setIconBitmap(Bitmap bitmap, String url) {
        send(this.type == 0 ? 100 : 102, url, null);
    }

    @Override
    public void onIconLoadFailed(String message) {
        send(this.type == 0 ? 200 : 202, this.campaign == null ? null : this.campaign.imageUrl, message);
    }

    private void send(int what, String url, String message) {
        DownloadMessageHandler.post(this.handler, what, this.unitId, this.placementId, this.requestId, url, message);
    }
}
