/*
 * Turns a NetworkApi response for a follow action into an RxJava result. Success emits the follow
 * flag it was built with, so subscribers learn the new state without reading the response. Failure
 * forwards the display message to AppDetailCardFactory.reportError. Nothing is sent once the
 * emitter is disposed.
 */
package com.brilatia.aegon.network.server;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;
import io.reactivex.ObservableEmitter;

public final class FollowResultCallback implements NetworkApi.ResponseCallback {
    public final ObservableEmitter emitter;
    public final boolean follow;

    public FollowResultCallback(io.reactivex.ObservableEmitter emitter, boolean follow) {
        this.emitter = emitter;
        this.follow = follow;
    }

    @Override
    public void onSuccess(ResultResponseProtos.ResponseWrapper wrapper) {
        if (!emitter.isDisposed()) {
            emitter.onNext(follow);
            emitter.onComplete();
        }
    }

    @Override
    public void onFailure(String errorCode, String errorDisplayMessage) {
        if (!emitter.isDisposed()) {
            AppDetailCardFactory.reportError(errorDisplayMessage, emitter);
        }
    }
}
