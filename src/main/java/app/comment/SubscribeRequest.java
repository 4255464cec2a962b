/*
 * Rx source that fetches the HashtagPresenter's next page. Each subscription makes one
 * NetworkApi.get call for presenter.nextPageUrl, with a HashtagResponseCallback bound to the
 * emitter. The URL must therefore be set before subscribing.
 */
package app.comment;

import android.content.Context;

import io.reactivex.ObservableOnSubscribe;

import com.brilatia.aegon.network.NetworkApi;

public final class SubscribeRequest implements ObservableOnSubscribe {
    public final HashtagPresenter presenter;
    public final Context context;

    public SubscribeRequest(HashtagPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter observableEmitterHolder) {
        HashtagResponseCallback responseHandler = new HashtagResponseCallback(presenter, observableEmitterHolder);
        NetworkApi.get(context, presenter.nextPageUrl, responseHandler);
    }
}
