/*
 * Requests the user's tags for a view that implements TagDetailCallback and delivers them to a
 * TagListObserver.
 */
package app.mytag;

import app.tagdetail.TagDetailCallback;
import com.brilatia.aegon.app.activity.SingleKeyParamMap;
import com.brilatia.aegon.main.base.Releasable;
import com.brilatia.aegon.network.NetworkApi;

public final class TagPresenter extends Releasable<TagDetailCallback> {
    public final void loadMyTags(String key) {
        // With no attached view there is nothing to update, so no request is made.
        if (getPresenter() == null) {
            return;
        }
        // The query has one parameter: the given key mapped to 1.
        String url = NetworkApi.buildUrl("app/get_my_tag", null, new SingleKeyParamMap(key, 1));
        TagSubscriber subscriber = new TagSubscriber(url);
        // TagSubscriber runs the request when the observable is subscribed, and each emitted
        // response is mapped by AutoCompleteCardFactory.
        io.reactivex.Observable observable = new io.reactivex.internal.operators.observable.ObservableCreate<>(subscriber).map(new AutoCompleteCardFactory());
        observable.getClass();
        // The network call runs on an IO thread, while results arrive on the Android main thread,
        // where the observer updates the view; unsubscribing is also moved to IO.
        io.reactivex.Observable scheduled = observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.Observable mapped = scheduled.unsubscribeOn(io.reactivex.schedulers.Schedulers.io());
        io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> action = this::addDisposable;
        // Subscriptions go to addDisposable. The loaded list is handled by TagListObserver.
        new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(mapped, action, io.reactivex.internal.functions.Functions.EMPTY_ACTION).subscribe(new TagListObserver(this));
    }
}
