/*
 * Bridges one network request for the collected-hashtag list to an RxJava emitter. On success it
 * writes the paging cursor and total back onto the fragment before emitting, so they are set when
 * the observer receives the page. On failure it emits a ServiceException.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import com.brilatia.proto.nano.HashtagListResponseProtos;
import com.brilatia.proto.nano.PagingProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

import app.error.ServiceException;
import io.reactivex.ObservableEmitter;

// Stores the paging state on the fragment and forwards the hashtag list to the emitter
class SubjectListResponseCallback implements NetworkApi.ResponseCallback {
    /**
     * Receives nextUrl and total from each successful page.
     */
    public final SubjectListFragment fragment;
    public final ObservableEmitter emitter;

    public SubjectListResponseCallback(SubjectListFragment fragment,
                                       io.reactivex.ObservableEmitter emitter) {
        this.fragment = fragment;
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper wrapper) {
        HashtagListResponseProtos.HashtagListResponse hashtagListResponse = wrapper.payload.hashtagListResponse;
        HashtagDetailInfoProtos.HashtagDetailInfo[] hashtagList;
        if (hashtagListResponse != null) {
            hashtagList = hashtagListResponse.hashtagList;
            PagingProtos.Paging paging = hashtagListResponse.paging;
            // Replacing nextUrl with the server's next link makes the following loadData(false)
            // request continue from there; an empty link later ends load-more.
            fragment.nextUrl = paging.nextUrl;
            // The response total is narrowed to int here.
            fragment.total = (int) paging.total;
        } else {
            hashtagList = null;
        }
        // A disposed emitter means the subscriber has gone, so the result is dropped rather than
        // delivered.
        if (!emitter.isDisposed()) {
            // Emits the whole page as one array, then completes, so each request yields at most
            // one item.
            if (hashtagList != null) {
                emitter.onNext(hashtagList);
                emitter.onComplete();
            } else {
                // A missing response body becomes an error on the stream rather than a null
                // emission.
                AppDetailCardFactory.reportError("hashtagDetailListResponse is null", emitter);
            }
        }
    }

    @Override
    public final void onFailure(String code, String message) {
        if (!emitter.isDisposed()) {
            // The server's code and message travel inside the exception, and the fragment's
            // observer later reads errorCode for the empty state.
            emitter.onError(ServiceException.create(code, message));
        }
    }
}
