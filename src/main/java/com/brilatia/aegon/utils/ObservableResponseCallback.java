/*
 * Bridges a NetworkApi response callback to an RxJava ObservableEmitter: success emits the
 * response wrapper once and completes, while failure hands the message and the emitter to
 * AppDetailCardFactory.reportError.
 */
package com.brilatia.aegon.utils;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

import io.reactivex.ObservableEmitter;

public final class ObservableResponseCallback implements NetworkApi.ResponseCallback {
    public final ObservableEmitter emitter;

    public ObservableResponseCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        // The disposed check drops results that arrive after the subscriber has gone.
        if (!emitter.isDisposed()) {
            this.emitter.onNext(responseWrapper);
            this.emitter.onComplete();
        }
    }

    @Override
    public final void onFailure(String code, String message) {
        // Only the message is passed on; the failure code is not forwarded.
        if (!emitter.isDisposed()) {
            AppDetailCardFactory.reportError(message, emitter);
        }
    }
}
