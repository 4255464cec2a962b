/*
 * Bridges a NetworkApi response callback onto an RxJava ObservableEmitter for comment pages, and
 * records the next page url on the shared CommentPageState, where the next non-refresh request
 * reuses it.
 */
package app.comment;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

import io.reactivex.ObservableEmitter;

public final class CommentResponseCallback implements NetworkApi.ResponseCallback {
    public final CommentPageState presenter;
    public final ObservableEmitter emitter;

    public CommentResponseCallback(CommentPageState commentPageState, io.reactivex.ObservableEmitter emitter) {
        this.presenter = commentPageState;
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(final ResultResponseProtos.ResponseWrapper responseWrapper) {
        final ObservableEmitter emitter = this.emitter;
        // After disposal nothing is emitted and pageUrl is left as it was.
        if (!emitter.isDisposed()) {
            // If any of payload, cmsResponse, paging or nextUrl is null, pageUrl becomes empty,
            // which later marks the page as the last.
            if (responseWrapper.payload != null && responseWrapper.payload.cmsResponse != null &&
                    responseWrapper.payload.cmsResponse.paging != null &&
                    responseWrapper.payload.cmsResponse.paging.nextUrl != null) {
                final CmsResponseProtos.CmsResponse cmsResponse = responseWrapper.payload.cmsResponse;
                this.presenter.pageUrl = cmsResponse.paging.nextUrl;
            } else {
                this.presenter.pageUrl = "";
            }
            // Each request emits exactly one item and then completes.
            emitter.onNext(responseWrapper);
            emitter.onComplete();
        }
    }

    @Override
    public final void onFailure(final String s, final String s2) {
        final ObservableEmitter emitter = this.emitter;
        if (!emitter.isDisposed()) {
            // The second string becomes the message of the emitted Exception.
            emitter.onError(new Exception(s2));
        }
    }
}
