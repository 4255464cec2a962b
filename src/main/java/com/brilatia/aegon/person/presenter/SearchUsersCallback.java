/*
 * Completes one search request. On success it stores the reply's next-page URL on the
 * SearchUserPresenter and emits the wrapper; on failure it passes the message and the emitter to
 * AppDetailCardFactory.reportError.
 */
package com.brilatia.aegon.person.presenter;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import com.brilatia.aegon.network.NetworkApi.ResponseCallback;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.PagingProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import io.reactivex.ObservableEmitter;

public final class SearchUsersCallback implements ResponseCallback {
    public final SearchUserPresenter presenter;
    public final ObservableEmitter emitter;

    public SearchUsersCallback(SearchUserPresenter presenter, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper wrapper) {
        ObservableEmitter emitter = this.emitter;
        // Returning early when disposed means a late reply neither changes nextUrl nor emits
        // anything.
        if (emitter.isDisposed()) {
            return;
        }
        ResultResponseProtos.Payload payload = wrapper.payload;
        SearchUserPresenter presenter = this.presenter;
        CmsResponseProtos.CmsResponse cmsResponse;
        PagingProtos.Paging paging;
        String nextUrl;
        // A missing payload, cmsResponse, paging or nextUrl clears nextUrl, and
        // SearchUsersObserver then treats the results as the last page.
        if (payload != null && (cmsResponse = payload.cmsResponse) != null
                && (paging = cmsResponse.paging) != null && (nextUrl = paging.nextUrl) != null) {
            presenter.nextUrl = nextUrl;
        } else {
            presenter.nextUrl = null;
        }
        // nextUrl is written before onNext, so every later step of this emission sees the updated
        // paging state.
        emitter.onNext(wrapper);
        emitter.onComplete();
    }

    @Override
    public final void onFailure(String code, String message) {
        ObservableEmitter emitter = this.emitter;
        if (emitter.isDisposed()) {
            return;
        }
        AppDetailCardFactory.reportError(message, emitter);
    }
}
