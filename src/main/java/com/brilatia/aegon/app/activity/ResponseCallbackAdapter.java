/*
 * Bridges a NetworkApi.ResponseCallback to an RxJava ObservableEmitter. On success it emits the
 * response once and completes; on failure it passes the message and the emitter to
 * AppDetailCardFactory.reportError.
 */
package com.brilatia.aegon.app.activity;

import com.brilatia.proto.nano.ResultResponseProtos;
import com.brilatia.aegon.network.NetworkApi;

import io.reactivex.ObservableEmitter;

public final class ResponseCallbackAdapter implements NetworkApi.ResponseCallback {
    public final ObservableEmitter emitter;

    public ResponseCallbackAdapter(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        ObservableEmitter emitter = this.emitter;
        // Once the subscriber has disposed, the result is dropped instead of emitted.
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onNext(responseWrapper);
        emitter.onComplete();
    }

    @Override
    public final void onFailure(String eTag, String errorMsg) {
        // Only errorMsg reaches reportError; eTag is not passed on.
        ObservableEmitter emitter = this.emitter;
        if (emitter.isDisposed()) {
            return;
        }
        AppDetailCardFactory.reportError(errorMsg, emitter);
    }
}
