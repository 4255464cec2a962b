/*
 * Network callback for a comment detail request on a CommentListPresenter. The shared completed
 * flag lets only the first of onSuccess and onFailure act, and nothing happens once the serialized
 * emitter is disposed. Success saves the next page URL and, on a refresh, the app and topic info,
 * then emits the response and completes. Failure reports through the raw errorEmitter.
 */
package app.comment;

import android.text.TextUtils;

import app.error.ServiceException;
import io.reactivex.ObservableEmitter;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TopicResponseCallback implements NetworkApi.ResponseCallback {
    public final CommentListPresenter presenter;
    public final boolean refresh;
    public final ObservableEmitter emitter;
    public final ObservableEmitter errorEmitter;
    public final AtomicBoolean completed;

    public TopicResponseCallback(CommentListPresenter presenter, AtomicBoolean completed, ObservableEmitter emitter, boolean refresh,
                                 io.reactivex.ObservableEmitter errorEmitter) {
        this.presenter = presenter;
        this.completed = completed;
        this.emitter = emitter;
        this.refresh = refresh;
        this.errorEmitter = errorEmitter;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        // compareAndSet flips false to true atomically, so a second or repeated callback returns
        // here without emitting.
        if (!completed.compareAndSet(false, true)) {
            return;
        }
        if (emitter.isDisposed()) {
            return;
        }
        ResultResponseProtos.Payload payload = responseWrapper.payload;
        if (payload != null && payload.cmsResponse != null && payload.cmsResponse.paging != null
                && payload.cmsResponse.paging.nextUrl != null) {
            presenter.nextUrl = payload.cmsResponse.paging.nextUrl;
        } else {
            // An empty string marks the last page; AppDetailObserver checks it with
            // TextUtils.isEmpty.
            presenter.nextUrl = "";
        }

        if (refresh) {
            if (payload != null) {
                // appInfo is replaced even when appDetailResponse is null. topicInfo keeps its
                // earlier value when the topic list is missing or empty.
                presenter.appInfo = payload.appDetailResponse;
                if (payload.topicListResponse != null && payload.topicListResponse.topicInfo != null
                        && payload.topicListResponse.topicInfo.length > 0) {
                    presenter.topicInfo = payload.topicListResponse.topicInfo[0];
                }
            }
        } else {
            // A later page clears both cached values. AppDetailObserver copies them only on a
            // refresh.
            presenter.appInfo = null;
            presenter.topicInfo = null;
        }

        emitter.onNext(responseWrapper);
        emitter.onComplete();
    }

    @Override
    public final void onFailure(String s, String s1) {
        if (!completed.compareAndSet(false, true)) {
            return;
        }
        if (emitter.isDisposed()) {
            return;
        }
        // An empty or null code or prefix gives a bare Throwable instead of a ServiceException.
        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s)) {
            errorEmitter.onError(new Throwable());
            return;
        }
        errorEmitter.onError(ServiceException.create(s, s1));
    }
}
