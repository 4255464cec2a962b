/*
 * Bridges a NetworkApi response to an RxJava emitter. On success it emits the ResponseWrapper once
 * and completes. On failure it hands the error JSON and the emitter to
 * AppDetailCardFactory.reportError.
 */
package com.brilatia.aegon.person.activity;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

public final class NetworkResultCallback implements NetworkApi.ResponseCallback {
    public final io.reactivex.ObservableEmitter emitter;

    public NetworkResultCallback(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        // The disposal check skips all emitting once the subscriber has gone.
        if (!emitter.isDisposed()) {
            emitter.onNext(responseWrapper);
            emitter.onComplete();
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessageJsonString) {
        if (!emitter.isDisposed()) {
            AppDetailCardFactory.reportError(errorMessageJsonString, emitter);
        }
    }
}
