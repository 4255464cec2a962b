/*
 * Turns the outcome of one template URL download into cache state, a handler message and a
 * callback. On success it records the URL as loaded in CacheStore, sends a what-105 message with
 * the ids and URL, and calls the template callback's onComplete. On failure it records the URL as
 * not loaded, sends what 205 and calls onResult with error 880005. Any exception on the success
 * path switches to the failure steps.
 */
package com.belrenor.webview2;

import android.os.Bundle;
import android.os.Message;

import com.belrenor.cache.DownloadResultListener;
import com.belrenor.cache.CacheMap;
import com.belrenor.cache.CacheStore;
import com.belrenor.log.LogTags;

import java.util.concurrent.ConcurrentHashMap;

public final class UrlLoadListener implements DownloadResultListener {

    public final String unitId;

    public final String placementId;

    public final String requestId;

    public final DownloadListener2 callback;

    public final AdController controller;

    public UrlLoadListener(AdController adController, String unitId, String placementId, String requestId, TemplateDownloadCallback templateDownloadCallback) {
        this.controller = adController;
        this.unitId = unitId;
        this.placementId = placementId;
        this.requestId = requestId;
        this.callback = templateDownloadCallback;
    }

    @Override
    public final void onSuccess(String url) {
        // Everything, including the callback, is inside the try: if onComplete throws after 105
        // was sent, the catch also sends 205 for the same URL and calls onResult.
        try {
            ConcurrentHashMap entries = CacheMap.entries;
            CacheStore.INSTANCE.populate(url, true);
            Message obtain = Message.obtain();
            obtain.what = 105;
            Bundle bundle = new Bundle();
            bundle.putString("unit_id", this.unitId);
            String tag = LogTags.TAG;
            bundle.putString("placement_id", this.placementId);
            bundle.putString("request_id", this.requestId);
            bundle.putString("url", url);
            obtain.setData(bundle);
            this.controller.messageHandler.sendMessage(obtain);
            if (this.callback != null) {
                // Order is placementId, unitId, requestId; TemplateDownloadCallback relies on
                // these positions.
                this.callback.onComplete(this.placementId, this.unitId, this.requestId);
            }
        } catch (Exception e) {
            ConcurrentHashMap entries = CacheMap.entries;
            CacheStore.INSTANCE.populate(url, false);
            Message obtain2 = Message.obtain();
            obtain2.what = 205;
            Bundle bundle2 = new Bundle();
            bundle2.putString("unit_id", this.unitId);
            String tag = LogTags.TAG;
            bundle2.putString("placement_id", this.placementId);
            bundle2.putString("request_id", this.requestId);
            bundle2.putString("url", url);
            obtain2.setData(bundle2);
            this.controller.messageHandler.sendMessage(obtain2);
            if (this.callback != null) {
                // Unlike onFailure, this call has no guard, so an exception from onResult leaves
                // onSuccess.
                this.callback.onResult(AdController.createError(880005, "", e, null));
            }
        }
    }

    @Override
    public final void onFailure(String message, String url) {
        try {
            ConcurrentHashMap entries = CacheMap.entries;
            CacheStore.INSTANCE.populate(url, false);
            Message obtain = Message.obtain();
            obtain.what = 205;
            Bundle bundle = new Bundle();
            bundle.putString("unit_id", this.unitId);
            String tag = LogTags.TAG;
            bundle.putString("placement_id", this.placementId);
            bundle.putString("request_id", this.requestId);
            bundle.putString("url", url);
            // Only failures carry a message entry, taken from the download or, in the catch below,
            // from the exception.
            bundle.putString("message", message);
            obtain.setData(bundle);
            this.controller.messageHandler.sendMessage(obtain);
            if (this.callback != null) {
                // Kept separate so a throwing onResult does not fall into the outer catch and send
                // a second 205 with another onResult call.
                try {
                    this.callback.onResult(AdController.createError(880005, "", null, null));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } catch (Exception e2) {
            ConcurrentHashMap entries = CacheMap.entries;
            CacheStore.INSTANCE.populate(url, false);
            Message obtain2 = Message.obtain();
            obtain2.what = 205;
            Bundle bundle2 = new Bundle();
            bundle2.putString("unit_id", this.unitId);
            String tag = LogTags.TAG;
            bundle2.putString("placement_id", this.placementId);
            bundle2.putString("request_id", this.requestId);
            bundle2.putString("url", url);
            bundle2.putString("message", e2.getMessage());
            obtain2.setData(bundle2);
            this.controller.messageHandler.sendMessage(obtain2);
            if (this.callback != null) {
                try {
                    this.callback.onResult(AdController.createError(880005, "", e2, null));
                } catch (Exception e3) {
                    e3.getMessage();
                }
            }
            String logTag = LogTags.TAG;
        }
    }
}
