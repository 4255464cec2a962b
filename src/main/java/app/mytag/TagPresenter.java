package app.mytag;

import app.tagdetail.TagDetailCallback;
import com.brilatia.aegon.app.activity.CardFactory;
import com.brilatia.aegon.app.activity.SingleKeyParamMap;
import com.brilatia.aegon.main.base.Releasable;
import com.brilatia.aegon.network.NetworkApi;

import io.reactivex.internal.operators.observable.c_2;
import io.reactivex.internal.operators.observable.i_2;
import io.reactivex.internal.operators.observable.n_2;

import stream.schedulers.DefaultSchedulers;

public final class TagPresenter extends Releasable<TagDetailCallback> {
    /**
     * Does nothing when no view is attached.
     */
    public final void loadMyTags(String key) {
        if (presenter == null) {
            return;
        }
        // Builds the "app/get_my_tag" URL with the given key mapped to 1.
        String url = NetworkApi.buildUrl("app/get_my_tag", null, new SingleKeyParamMap(key, 1));
        TagSubscriber subscriber = new TagSubscriber(url);
        stream.ListResponseFactory observable = new io.reactivex.internal.operators.observable.b_2<>(subscriber).map(new AutoCompleteCardFactory());
        observable.getClass();
        // The request runs on the background scheduler. Results arrive on the UI thread, so the
        // observer may touch views.
        i_2 scheduled = observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        n_2 mapped = CardFactory.create(DefaultSchedulers.DEFAULT, "scheduler is null", scheduled, DefaultSchedulers.DEFAULT);
        stream.functions.ActionCallback<io.reactivex.disposables.Disposable> action = (stream.functions.ActionCallback<io.reactivex.disposables.Disposable>) this::onApiEvent;
        // API events go to onApiEvent. The loaded list is handled by TagListObserver.
        new c_2(mapped, action).a(new TagListObserver(this));
    }
}
