/*
 * Adapts a NetworkApi response callback to an RxJava emitter: success emits true and then
 * completes, while failure passes the failed code and the emitter to
 * AppDetailCardFactory.reportError.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

import io.reactivex.ObservableEmitter;

class CollectionFragment$4 implements NetworkApi.ResponseCallback{
    public final ObservableEmitter emitter;

    public CollectionFragment$4(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        // Disposed emitters are skipped, so nothing is sent after the subscriber has gone.
        if (!emitter.isDisposed()) {
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        }
    }

    @Override
    public final void onFailure(String errorMessage, String failedCode) {
        if (!emitter.isDisposed()) {
            AppDetailCardFactory.reportError(failedCode, emitter);
        }
    }
}
