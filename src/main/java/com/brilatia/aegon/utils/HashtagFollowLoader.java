package com.brilatia.aegon.utils;

import android.content.Context;

import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.proto.nano.ResultResponseProtos;

import app.error.ServiceException;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.i_2;
import io.reactivex.internal.operators.observable.j_2;
import io.reactivex.internal.operators.observable.n_2;
import reactive.RxObservable;
import reactive.RxScheduler;
import rxandroid.AndroidSchedulers;
import schedulers.SchedulerHolder;

public final class HashtagFollowLoader {
    /**
     * Writes the response into the hashtag and user caches through HashtagFollowSaver.
     */
    public static void load(Context context, ResultResponseProtos.ResponseWrapper responseWrapper) {
        HashtagFollowSaver hashtagFollowSaver = new HashtagFollowSaver(responseWrapper);
        // subscribeOn the main thread, so the DAO work in HashtagFollowSaver.subscribe runs on the
        // main thread.
        RxObservable observable = new ObservableCreate<>(hashtagFollowSaver).subscribeOn(AndroidSchedulers.mainThread());
        RxScheduler scheduler = SchedulerHolder.mainScheduler;
        i_2 observedOn = observable.observeOn(scheduler);
        n_2 scheduled = new n_2<>(observedOn, scheduler);
        ErrorMapper errorMapper = new ErrorMapper(context);
        // Errors pass through ErrorMapper first. Both handlers are empty, so neither the TRUE
        // result nor a failure reaches the caller.
        new j_2<>(scheduled, errorMapper).subscribe(new androidx.datastore.preferences.protobuf.n_2() {
            @Override // androidx.datastore.preferences.protobuf.n_2
            public final void b(ServiceException e10) {
            }

            @Override // androidx.datastore.preferences.protobuf.n_2
            public final void c(Object obj) {
                Boolean result = (Boolean) obj;
            }
        });
    }
}
