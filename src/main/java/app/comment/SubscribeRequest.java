package app.comment;

import android.content.Context;

import app.observable.WebDownloadCallback;

import com.brilatia.aegon.network.NetworkApi;

/**
 * Fetches presenter.nextPageUrl exactly as it is. Nothing here builds that URL, so it must be set
 * before subscribing.
 */
public final class SubscribeRequest implements WebDownloadCallback {
    public final HashtagPresenter presenter;
    public final Context context;

    public SubscribeRequest(HashtagPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void subscribe(io.reactivex.internal.operators.observable.b_2.a_2 observableEmitterHolder) {
        HashtagResponseCallback responseHandler = new HashtagResponseCallback(presenter, observableEmitterHolder);
        NetworkApi.get(context, presenter.nextPageUrl, responseHandler);
    }
}
