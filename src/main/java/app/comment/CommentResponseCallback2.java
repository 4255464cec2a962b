/*
 * Turns one network reply for a comment page into Observable events on the emitter supplied by
 * CommentListFetcher. It writes paging state back to CommentPresenter before emitting. Failures
 * and replies without a payload become onError, and a good reply is emitted whole, followed by
 * onComplete.
 */
package app.comment;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentListResponseProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

public final class CommentResponseCallback2 implements NetworkApi.ResponseCallback {
    public final io.reactivex.ObservableEmitter emitter;
    public final CommentPresenter presenter;
    public final boolean hasPaging;
    public final boolean reset;

    public CommentResponseCallback2(CommentPresenter presenter, io.reactivex.ObservableEmitter emitter, boolean hasPaging, boolean reset) {
        this.presenter = presenter;
        this.emitter = emitter;
        this.hasPaging = hasPaging;
        this.reset = reset;
    }

    @Override
    public final void onFailure(String code, String message) {
        // The error code is not used; only the message goes into the Exception.
        if (!this.emitter.isDisposed()) {
            this.emitter.onError(new Exception(message));
        }
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        // Nothing is emitted or changed once emitter.isDisposed() is true.
        if (!this.emitter.isDisposed()) {
            try {
                ResultResponseProtos.Payload payload = responseWrapper.payload;
                if (payload == null) {
                    this.emitter.onError(new Exception("responseWrapper.payload is null!"));
                    return;
                }
                CmsResponseProtos.CmsResponse cmsResponse = payload.cmsResponse;
                // A missing response, paging block or next URL stores "", which
                // CommentPageObserver reads as the last page.
                if (cmsResponse == null || cmsResponse.paging == null || cmsResponse.paging.nextUrl == null) {
                    this.presenter.nextPageUrl = "";
                } else {
                    this.presenter.nextPageUrl = cmsResponse.paging.nextUrl;
                }
                // hasPaging receives the fetcher's refresh flag, so fold count and scoring-user
                // status are copied only on a first-page load, with foldCount cast to int. A null
                // commentListResponse throws here and ends in onError through the catch.
                if (this.hasPaging) {
                    CommentListResponseProtos.CommentListResponse commentListResponse = payload.commentListResponse;
                    this.presenter.foldCount = (int) commentListResponse.foldCount;
                    this.presenter.scoringUser = commentListResponse.scoringUser;
                }
                // Runs after the copy above, so a folded-only load leaves foldCount at 0 even when
                // it is also a refresh.
                if (this.reset) {
                    this.presenter.foldCount = 0;
                }
                this.emitter.onNext(responseWrapper);
                this.emitter.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                this.emitter.onError(e);
            }
        }
    }
}
