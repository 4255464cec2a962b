/*
 * Fetches the current user's info from user/info and delivers it to the attached
 * UnreadCountsListener. loadUserInfo builds a single-use Observable over UserInfoSource, sends the
 * request on the io scheduler, delivers on the Android main thread, maps errors through
 * ErrorMapper and ends in UserInfoObserver.
 */
package com.brilatia.aegon.person.presenter;

import android.content.Context;

import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.main.base.Releasable;
import app.comment.MarqueeClickListener;
import io.reactivex.internal.operators.observable.ObservableCreate;
import contract.UnreadCountsListener;

/**
 * Loads user/info without a user_id and shows it on the attached UnreadCountsListener.
 */
public final class MessagePresenter extends Releasable<UnreadCountsListener> {
    public final void loadUserInfo(Context context) {
        // With no view attached, nothing is built or sent.
        if (getPresenter() == null) {
            return;
        }
        UserInfoSource source = new UserInfoSource(this, context);

        ObservableCreate observable = new ObservableCreate<>(source);

        MarqueeClickListener listener = new MarqueeClickListener(this, 1);
        // MarqueeClickListener receives the Disposable when the stream is subscribed; disposal
        // runs no extra action.
        io.reactivex.Observable mapped = new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(observable,
                listener, io.reactivex.internal.functions.Functions.EMPTY_ACTION).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        io.reactivex.Observable result = mapped.unsubscribeOn(scheduler);

        ErrorMapper errorMapper = new ErrorMapper(context);
        // With allowFatal false, every Throwable, not only Exceptions, is handed to ErrorMapper
        // for a replacement stream.
        new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(result, errorMapper, false)
                .subscribe(new UserInfoObserver(this, context));
    }
}
