/*
 * Turns a NetworkApi response into a one-shot RxJava result. Success emits a single true and
 * completes. Failure hands the display message and the emitter to
 * AppDetailCardFactory.reportError. A disposed emitter receives nothing.
 */
package com.brilatia.aegon.network.server;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;
import io.reactivex.ObservableEmitter;

public final class BooleanResultCallback implements NetworkApi.ResponseCallback {
    public final ObservableEmitter emitter;

    public BooleanResultCallback(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(ResultResponseProtos.ResponseWrapper wrapper) {
        // The wrapper's contents are never read, so any success yields true.
        if (!emitter.isDisposed()) {
            emitter.onNext(true);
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
