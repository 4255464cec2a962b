/*
 * Presenter for a PictureView whose one method returns a lazily started file Observable. Nothing
 * runs until a caller subscribes, and the caller holds that subscription.
 */
package app.comment;

import android.content.Context;

import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.main.base.Releasable;
import com.brilatia.aegon.person.activity.NightThemeHandler;

import java.io.File;

import app.listview.PictureView;

public final class SearchAppsLoader extends Releasable<PictureView> {
    /**
     * Builds the file observable from NightThemeHandler with PagedListCallbacks applied. It runs
     * via io.reactivex.schedulers.Schedulers.io(), and its errors go through ErrorMapper for this context.
     */
    public final io.reactivex.Observable<File> fetchFile(Context context, String url) {
        NightThemeHandler nightThemeHandler = new NightThemeHandler(context, url);
        io.reactivex.Observable source = new io.reactivex.internal.operators.observable.ObservableCreate<>(nightThemeHandler);
        // PagedListCallbacks receives this presenter and is called with the Disposable when a
        // subscriber attaches.
        PagedListCallbacks pagedListCallbacks = new PagedListCallbacks(this);
        // Results are delivered on the Android main thread, and the next step moves disposal onto
        // the io scheduler.
        io.reactivex.Observable observed = new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(source, pagedListCallbacks, io.reactivex.internal.functions.Functions.EMPTY_ACTION).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        io.reactivex.Observable h = observed.unsubscribeOn(scheduler);
        ErrorMapper errorMapper2 = new ErrorMapper(context);
        return new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(h, errorMapper2, false);
    }
}
