/*
 * Bridges a NetworkApi callback into an RxJava ObservableEmitter that only signals success or
 * failure. Success emits TRUE and then completes, and failure hands its error text to
 * AppDetailCardFactory.reportError.
 */
package com.brilatia.aegon.app.activity;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

import io.reactivex.ObservableEmitter;

public final class BooleanEmitterCallback implements NetworkApi.ResponseCallback {
    public final ObservableEmitter emitter;

    public BooleanEmitterCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(ResultResponseProtos.ResponseWrapper response) {
        // Both paths do nothing once the subscriber has disposed, so a late response never reaches
        // a finished stream.
        if (!emitter.isDisposed()) {
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        }
    }

    @Override
    public void onFailure(String url, String error) {
        if (!emitter.isDisposed()) {
            AppDetailCardFactory.reportError(error, emitter);
        }
    }
}
