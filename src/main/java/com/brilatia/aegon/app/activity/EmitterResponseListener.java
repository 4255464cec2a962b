/*
 * Bridges a NetworkApi callback into an RxJava ObservableEmitter that carries the full response.
 * Success emits the ResponseWrapper and then completes, and failure hands its error text to
 * AppDetailCardFactory.reportError.
 */
package com.brilatia.aegon.app.activity;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

import io.reactivex.ObservableEmitter;

public final class EmitterResponseListener implements NetworkApi.ResponseCallback {
    public final ObservableEmitter emitter;

    public EmitterResponseListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(ResultResponseProtos.ResponseWrapper response) {
        // Both paths do nothing once the subscriber has disposed, so a late response never reaches
        // a finished stream.
        if (!emitter.isDisposed()) {
            emitter.onNext(response);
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
