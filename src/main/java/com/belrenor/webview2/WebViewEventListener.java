/*
 * Turns WebView load outcomes into Handler messages and callbacks, chosen by format type. Each
 * result is first stored in CacheStore against the URL. Formats 497 and 313 post a message
 * carrying the unit, placement and request ids plus the URL, and on failure the error message too.
 * Format 859 posts a message without the URL and then calls DownloadListener2. Any other format
 * stops after the CacheStore write.
 */
package com.belrenor.webview2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belrenor.cache.CacheStore;
import com.belrenor.cache.WebViewEventCallback;

public final class WebViewEventListener implements WebViewEventCallback {
    public final int formatType;
    public final String placementId;
    public final String unitId;
    public final String requestId;
    public boolean timingEnabled = false;
    /**
     * Target for every posted Message. It is used without a null check whenever the format is 497,
     * 313 or 859.
     */
    public final Handler handler;
    public final DownloadListener2 resultCallback;

    /**
     * The callback may be null; then format 859 only posts its message. Neither handler nor
     * callback is checked here.
     */
    public WebViewEventListener(final int format_type, final Handler handler, final DownloadListener2 callback, final String placementId, final String unitId, final String requestId) {
        this.formatType = format_type;
        this.placementId = placementId;
        this.unitId = unitId;
        this.requestId = requestId;
        this.resultCallback = callback;
        this.handler = handler;
        final long currentTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final void onLoadSuccess(final String url) {
        // Written before the format check, so every format, including unhandled ones, records
        // success for this URL.
        CacheStore.instance.putUrlResult(url, true);
        final int formatType = this.formatType;
        // Format 497 posts what=101 with the three ids and the url; the 313 branch below posts an
        // identical message.
        if (formatType == 497) {
            final Message obtain = Message.obtain();
            obtain.what = 101;
            final Bundle data = new Bundle();
            data.putString("unit_id", this.unitId);
            data.putString("placement_id", this.placementId);
            data.putString("request_id", this.requestId);
            data.putString("url", url);
            obtain.setData(data);
            this.handler.sendMessage(obtain);
            if (this.timingEnabled) {
                final long currentTimeMillis = System.currentTimeMillis();
            }
        } else if (formatType != 313) {
            // Any format other than 497, 313 or 859 returns here, after only the CacheStore write.
            if (formatType != 859) {
                return;
            }
            final Message obtain2 = Message.obtain();
            // The 859 message omits the url. It is sent before onComplete, which takes the
            // placement id before the unit id.
            obtain2.what = 105;
            final Bundle data2 = new Bundle();
            data2.putString("unit_id", this.unitId);
            data2.putString("placement_id", this.placementId);
            data2.putString("request_id", this.requestId);
            obtain2.setData(data2);
            this.handler.sendMessage(obtain2);
            final DownloadListener2 resultCallback = this.resultCallback;
            if (resultCallback != null) {
                resultCallback.onComplete(this.placementId, this.unitId, this.requestId);
            }
        } else {
            final Message obtain3 = Message.obtain();
            obtain3.what = 101;
            final Bundle data3 = new Bundle();
            data3.putString("unit_id", this.unitId);
            data3.putString("placement_id", this.placementId);
            data3.putString("request_id", this.requestId);
            data3.putString("url", url);
            obtain3.setData(data3);
            this.handler.sendMessage(obtain3);
        }
    }

    @Override
    public final void onLoadFailed(final String url, final String message) {
        // As on success, the failure is stored for the URL before any format check.
        CacheStore.instance.putUrlResult(url, false);
        final int formatType = this.formatType;
        // Failure messages mirror the success ones, using what=201 in place of 101 and adding a
        // message entry.
        if (formatType == 497) {
            final Message obtain = Message.obtain();
            obtain.what = 201;
            final Bundle data = new Bundle();
            data.putString("unit_id", this.unitId);
            data.putString("placement_id", this.placementId);
            data.putString("request_id", this.requestId);
            data.putString("url", url);
            data.putString("message", message);
            obtain.setData(data);
            this.handler.sendMessage(obtain);
            if (this.timingEnabled) {
                final long currentTimeMillis = System.currentTimeMillis();
            }
        } else if (formatType != 313) {
            if (formatType != 859) {
                return;
            }
            final Message obtain2 = Message.obtain();
            // what=205 carries the failure text and the ids but no url.
            obtain2.what = 205;
            final Bundle data2 = new Bundle();
            data2.putString("unit_id", this.unitId);
            data2.putString("placement_id", this.placementId);
            data2.putString("request_id", this.requestId);
            data2.putString("message", message);
            obtain2.setData(data2);
            this.handler.sendMessage(obtain2);
            final DownloadListener2 resultCallback = this.resultCallback;
            if (resultCallback != null) {
                try {
                    // The error is built with code 880006 and the failure text, with null for its
                    // last two arguments. Any Exception from the callback is caught and dropped,
                    // after the handler message has already been posted.
                    resultCallback.onResult(AdController.buildError(880006, message, null, null));
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        } else {
            final Message obtain3 = Message.obtain();
            obtain3.what = 201;
            final Bundle data3 = new Bundle();
            data3.putString("unit_id", this.unitId);
            data3.putString("placement_id", this.placementId);
            data3.putString("request_id", this.requestId);
            data3.putString("url", url);
            data3.putString("message", message);
            obtain3.setData(data3);
            this.handler.sendMessage(obtain3);
        }
    }
}
