/*
 * Runs user searches for a SearchUserView and holds the paging state it shares with its helpers.
 * loadSearchUsers subscribes UserSearchSource, which fills nextUrl and userList and sends the
 * request; the reply passes through two flatMap steps, arrives on the main thread and ends in
 * SearchUsersObserver, with errors mapped by ErrorMapper.
 */
package com.brilatia.aegon.person.presenter;

import android.content.Context;
import android.os.Handler;

import com.brilatia.aegon.aigc.AigcEventReporter;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.db.dao.UserCacheDao;
import com.brilatia.aegon.main.base.Releasable;
import app.comment.CommunityCallbacks;
import app.comment.TordaNixListener;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.Observable;
import io.reactivex.internal.functions.ObjectHelper;
import views.SearchUserView;

import java.util.ArrayList;

public final class SearchUserPresenter extends Releasable<SearchUserView> {
    /**
     * URL of the next page to fetch. UserSearchSource sets it for a new search,
     * SearchUsersCallback sets it from each reply's paging, and it is null when there is no
     * further page.
     */
    public String nextUrl;
    public UserCacheDao userDao;
    public Handler mainHandler;
    /**
     * Entities built from the local user cache for the current keyword.
     */
    public ArrayList userList;

    public final void loadSearchUsers(Context context, String keyword, boolean useLocal) {
        // With no view attached, nothing is built or sent.
        if (getPresenter() == null) {
            return;
        }
        UserSearchSource source = new UserSearchSource(this, useLocal, keyword, context);

        Observable observable = new ObservableCreate(source).flatMap(AigcEventReporter.INSTANCE);
        ObjectHelper.requireNonNull(observable, "source is null");

        Observable converted = observable.flatMap(new CommunityCallbacks(this));
        ObjectHelper.requireNonNull(converted, "source is null");

        TordaNixListener tordaNixListener = new TordaNixListener(this, 2);
        // TordaNixListener receives the Disposable on subscribe, and dispose runs no extra action.
        io.reactivex.Observable mapped = new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(converted,
                tordaNixListener, io.reactivex.internal.functions.Functions.EMPTY_ACTION).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        io.reactivex.Observable result = mapped.unsubscribeOn(scheduler);

        ErrorMapper errorMapper = new ErrorMapper(context);
        new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(result, errorMapper, false)
                .subscribe(new SearchUsersObserver(this, useLocal));
    }
}
