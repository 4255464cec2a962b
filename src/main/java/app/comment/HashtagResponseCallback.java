/*
 * Bridges a NetworkApi response callback onto an RxJava ObservableEmitter for the hashtag list,
 * writing the next page url into the shared HashtagPresenter's nextPageUrl before emitting.
 */
package app.comment;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

import io.reactivex.ObservableEmitter;

public final class HashtagResponseCallback implements NetworkApi.ResponseCallback {
    public final ObservableEmitter emitter;
    public final HashtagPresenter presenter;

    public HashtagResponseCallback(final HashtagPresenter hashtagPresenter, final io.reactivex.ObservableEmitter emitter) {
        this.presenter = hashtagPresenter;
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(final ResultResponseProtos.ResponseWrapper responseWrapper) {
        final ObservableEmitter emitter = this.emitter;
        if (!emitter.isDisposed()) {
            // If any of payload, cmsResponse, paging or nextUrl is null, nextPageUrl becomes
            // empty, which marks the list as ended.
            if (responseWrapper.payload != null && responseWrapper.payload.cmsResponse != null
                    && responseWrapper.payload.cmsResponse.paging != null
                    && responseWrapper.payload.cmsResponse.paging.nextUrl != null) {
                final CmsResponseProtos.CmsResponse cmsResponse = responseWrapper.payload.cmsResponse;
                this.presenter.nextPageUrl = cmsResponse.paging.nextUrl;
            } else {
                this.presenter.nextPageUrl = "";
            }
            // Emits one item and then completes; after disposal nothing is emitted and nextPageUrl
            // is untouched.
            emitter.onNext(responseWrapper);
            emitter.onComplete();
        }
    }

    @Override
    public final void onFailure(final String s, final String s2) {
        final ObservableEmitter emitter = this.emitter;
        if (!emitter.isDisposed()) {
            // The second string and the emitter go to AppDetailCardFactory.reportError.
            AppDetailCardFactory.reportError(s2, emitter);
        }
    }
}
