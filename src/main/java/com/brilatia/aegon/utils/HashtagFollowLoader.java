/*
 * Runs HashtagFollowSaver over a server response inside an RxJava Observable, replacing the cached
 * hashtag and followed-user tables, and discards the outcome. Errors pass through an ErrorMapper
 * built from the given context before reaching the subscriber, whose two callbacks do nothing.
 */
package com.brilatia.aegon.utils;

import android.content.Context;

import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.proto.nano.ResultResponseProtos;

import app.error.ServiceException;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableOnErrorNext;

public final class HashtagFollowLoader {
    public static void load(Context context, ResultResponseProtos.ResponseWrapper responseWrapper) {
        HashtagFollowSaver hashtagFollowSaver = new HashtagFollowSaver(responseWrapper);
        // Subscription, emission and disposal all happen on the Android main thread, so the
        // database deletes and inserts in HashtagFollowSaver run there too.
        Observable observable = new ObservableCreate<>(hashtagFollowSaver).subscribeOn(AndroidSchedulers.mainThread());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Observable observedOn = observable.observeOn(scheduler);
        Observable scheduled = observedOn.unsubscribeOn(scheduler);
        ErrorMapper errorMapper = new ErrorMapper(context);
        new ObservableOnErrorNext<>(scheduled, errorMapper, false).subscribe(new androidx.datastore.preferences.protobuf.n_2() {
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
