/*
 * Receives the outcome of one resource download for one ad request, records the URL's readiness in
 * CacheStore, and forwards the outcome to a Handler as a Message. adFormat selects the message
 * code: 313 posts 101 on success, 497 posts 101 on success and 201 on failure, and 859 posts 103
 * or 203 and also notifies the optional DownloadListener2. Any other adFormat only updates
 * CacheStore. The bundle keys are the ones DownloadMessageHandler reads.
 */
package com.belrenor.webview2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belrenor.cache.CacheStore;
import com.belrenor.cache.DownloadResultListener;

/**
 * 资源预下载回调，通过 Handler 通知更新相关状态。
 */
public final class ResourceDownloadCallback implements DownloadResultListener {
    /**
     * The three ids go into every posted bundle, so the receiving handler can rebuild its
     * unitId_requestId key.
     */
    public final String placementId;
    public final String unitId;
    public final String requestId;
    /**
     * Selects which message code each outcome posts; see the switches below.
     */
    public final int adFormat;
    public final Handler handler;
    /**
     * May be null; only format 859 calls it, and only after a null check.
     */
    public final DownloadListener2 listener;

    public ResourceDownloadCallback(int adFormat, Handler handler, DownloadListener2 listener, String placementId, String unitId, String requestId) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.requestId = requestId;
        this.adFormat = adFormat;
        this.handler = handler;
        this.listener = listener;
        System.currentTimeMillis();
    }

    @Override
    public void onSuccess(String url) {
        // Readiness is recorded per URL before the format switch, so it is set for every adFormat.
        CacheStore.INSTANCE.setResourceReady(url, true);
        System.currentTimeMillis();
        switch(this.adFormat) {
            case 313: {
                Message msg = Message.obtain();
                msg.what = 101;
                Bundle data = new Bundle();
                data.putString("unit_id", this.unitId);
                data.putString("placement_id", this.placementId);
                data.putString("request_id", this.requestId);
                data.putString("url", url);
                msg.setData(data);
                this.handler.sendMessage(msg);
                break;
            }

            case 497: {
                Message msg = Message.obtain();
                msg.what = 101;
                Bundle data = new Bundle();
                data.putString("unit_id", this.unitId);
                data.putString("placement_id", this.placementId);
                data.putString("request_id", this.requestId);
                data.putString("url", url);
                msg.setData(data);
                this.handler.sendMessage(msg);
                break;
            }

            // Unlike the other formats, the 859 success bundle carries no url; the handler's
            // success codes do not read one.
            case 859: {
                Message msg = Message.obtain();
                msg.what = 103;
                Bundle data = new Bundle();
                data.putString("unit_id", this.unitId);
                data.putString("placement_id", this.placementId);
                data.putString("request_id", this.requestId);
                msg.setData(data);
                this.handler.sendMessage(msg);
                DownloadListener2 listener = this.listener;
                if (listener != null) {
                    // sendMessage only queues the message, so onComplete does not wait for the
                    // handler to process it.
                    listener.onComplete(this.placementId, this.unitId, this.requestId);
                }
            }
        }

    }

    @Override
    public void onFailure(String message, String url) {
        // A failure marks the URL as not ready before any message is posted.
        CacheStore.INSTANCE.setResourceReady(url, false);
        System.currentTimeMillis();
        switch(this.adFormat) {
            case 313: {
                Message msg = Message.obtain();
                msg.what = 101;
                Bundle data = new Bundle();
                data.putString("unit_id", this.unitId);
                data.putString("placement_id", this.placementId);
                data.putString("request_id", this.requestId);
                data.putString("url", url);
                data.putString("message", message);
                msg.setData(data);
                this.handler.sendMessage(msg);
                break;
            }

            case 497: {
                Message msg = Message.obtain();
                msg.what = 201;
                Bundle data = new Bundle();
                data.putString("unit_id", this.unitId);
                data.putString("placement_id", this.placementId);
                data.putString("request_id", this.requestId);
                data.putString("url", url);
                data.putString("message", message);
                msg.setData(data);
                this.handler.sendMessage(msg);
                break;
            }

            case 859: {
                Message msg = Message.obtain();
                msg.what = 203;
                Bundle data = new Bundle();
                data.putString("unit_id", this.unitId);
                data.putString("placement_id", this.placementId);
                data.putString("request_id", this.requestId);
                data.putString("url", url);
                data.putString("message", message);
                msg.setData(data);
                this.handler.sendMessage(msg);
                DownloadListener2 listener = this.listener;
                if (listener != null) {
                    try {
                        // 880006 is the same code DownloadMessageHandler maps message 203 to. Any
                        // exception from the listener is swallowed, so the message already posted
                        // stands.
                        listener.onResult(AdController.buildError(880006, "", null, null));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        }

    }
}
