package app.comment;

import android.content.Context;

import com.brilatia.aegon.app.activity.CardFactory;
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
    public final vz.b_2<File> fetchFile(Context context, String url) {
        NightThemeHandler nightThemeHandler = new NightThemeHandler(context, url);
        io.reactivex.internal.operators.observable.b_2 source = new io.reactivex.internal.operators.observable.b_2<>(nightThemeHandler);
        PagedListCallbacks pagedListCallbacks = new PagedListCallbacks(this);
        io.reactivex.internal.operators.observable.i_2 observed = new io.reactivex.internal.operators.observable.c_2<>(source, pagedListCallbacks).f(io.reactivex.schedulers.Schedulers.io()).d(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        vz.g_2 scheduler = f00.a_2.b;
        io.reactivex.internal.operators.observable.n_2 h = CardFactory.create(scheduler, "scheduler is null", observed, scheduler);
        ErrorMapper errorMapper2 = new ErrorMapper(context);
        // Nothing runs until the caller subscribes to the returned observable.
        return new io.reactivex.internal.operators.observable.j_2<>(h, errorMapper2);
    }
}
