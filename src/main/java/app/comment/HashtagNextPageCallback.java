/*
 * Bridges a NetworkApi response callback onto an RxJava ObservableEmitter, and stores the
 * response's next page url in the presenter's cursorUrl, which HashtagLoadSubscriber reads.
 */
package app.comment;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

import io.reactivex.ObservableEmitter;

public final class HashtagNextPageCallback implements NetworkApi.ResponseCallback {
    public final HashtagPresenter presenter;
    public final ObservableEmitter emitter;

    public HashtagNextPageCallback(final HashtagPresenter hashtagPresenter, final io.reactivex.ObservableEmitter emitter) {
        this.presenter = hashtagPresenter;
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(final ResultResponseProtos.ResponseWrapper responseWrapper) {
        final ObservableEmitter emitter = this.emitter;
        if (!emitter.isDisposed()) {
            // A null nextUrl is stored as is, and TextUtils.isEmpty then treats it as the last
            // page.
            this.presenter.cursorUrl = responseWrapper.payload.cmsResponse.paging.nextUrl;
            emitter.onNext(responseWrapper);
            emitter.onComplete();
        }
    }

    @Override
    public final void onFailure(final String s, final String s2) {
        final ObservableEmitter emitter = this.emitter;
        if (!emitter.isDisposed()) {
            // Failures go to AppDetailCardFactory.reportError with the second string and the
            // emitter, and only while the emitter is not disposed.
            AppDetailCardFactory.reportError(s2, emitter);
        }
    }
}
