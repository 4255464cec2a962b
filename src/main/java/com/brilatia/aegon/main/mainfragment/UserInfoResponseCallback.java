/*
 * Adapts a NetworkApi response callback to an RxJava ObservableEmitter. Failure emits an error
 * carrying the status text; success first passes the wrapper to HashtagFollowLoader, then emits
 * the payload's userInfoResponse and completes. Each emission is skipped once the subscriber has
 * disposed, so a late failure is not reported as an undeliverable error.
 */
package com.brilatia.aegon.main.mainfragment;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.utils.HashtagFollowLoader;
import com.brilatia.proto.nano.ResultResponseProtos;
import logging.Logger2;
import io.reactivex.ObservableEmitter;

public final class UserInfoResponseCallback implements NetworkApi.ResponseCallback {
    public final MyFragment fragment;
    public final ObservableEmitter observer;

    public UserInfoResponseCallback(MyFragment fragment, ObservableEmitter observer) {
        this.fragment = fragment;
        this.observer = observer;
    }

    @Override
    public final void onFailure(String code, String status) {
        boolean isNotLogin = "NOT_LOGIN".equals(code);
        ObservableEmitter emitter = observer;
        if (!emitter.isDisposed()) {
            // The emitted Exception carries only status as its message.
            emitter.onError(new Exception(status));
        }
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper wrapper) {
        MyFragment myFragment = fragment;
        ObservableEmitter emitter = observer;
        Logger2 logger2 = MyFragment.LOG;
        // HashtagFollowLoader runs even when the emitter has already been disposed.
        HashtagFollowLoader.load(myFragment.appContext, wrapper);
        if (!emitter.isDisposed()) {
            emitter.onNext(wrapper.payload.userInfoResponse);
            emitter.onComplete();
        }
    }
}
