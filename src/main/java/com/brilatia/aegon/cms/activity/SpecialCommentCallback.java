/*
 * Network callback that turns one request from the special comment screen into RxJava emitter
 * calls. A failure becomes onError carrying the message. A success becomes one onNext with the
 * response, followed by onComplete. Both paths check isDisposed first, so nothing is emitted after
 * the subscriber has gone.
 */
package com.brilatia.aegon.cms.activity;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.PagingProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import io.reactivex.ObservableEmitter;

public final class SpecialCommentCallback implements NetworkApi.ResponseCallback {
    public final SpecialCommentActivity activity;
    public final ObservableEmitter callback;

    public SpecialCommentCallback(SpecialCommentActivity activity, ObservableEmitter callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onFailure(String url, String message) {
        ObservableEmitter emitter = this.callback;
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onError(new Exception(message));
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper response) {
        ObservableEmitter emitter = this.callback;
        if (emitter.isDisposed()) {
            return;
        }
        SpecialCommentActivity activity = this.activity;
        ResultResponseProtos.Payload payload = response.payload;
        // Any level of the response may be null, so the next-page URL is stored in pageTitle only
        // when payload, CMS response, paging and nextUrl all exist. Otherwise pageTitle keeps its
        // old value.
        if (payload != null) {
            CmsResponseProtos.CmsResponse cmsResponse = payload.cmsResponse;
            if (cmsResponse != null) {
                PagingProtos.Paging paging = cmsResponse.paging;
                if (paging != null) {
                    String str = paging.nextUrl;
                    if (str != null) {
                        activity.pageTitle = str;
                    }
                }
            }
        }
        // The response is emitted whether or not a next URL was found, so the subscriber still
        // gets the last page.
        emitter.onNext(response);
        emitter.onComplete();
    }
}
