/*
 * Bridges a ServerRequests callback to an RxJava ObservableEmitter. A failure becomes onError, and
 * a response with a payload emits its userInfoResponse once and then completes. Nothing is sent
 * once the emitter is disposed.
 */
package com.brilatia.aegon.person.activity;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import com.brilatia.aegon.network.server.ServerRequests;
import com.brilatia.proto.nano.ResultResponseProtos;
import io.reactivex.ObservableEmitter;

public final class UserInfoResponseCallback implements ServerRequests.ResponseCallback<ResultResponseProtos.ResponseWrapper> {

    public final ObservableEmitter completer;

    public UserInfoResponseCallback(io.reactivex.ObservableEmitter completer) {
        this.completer = completer;
    }

    @Override
    public void onFailure(Throwable e) {
        if (!completer.isDisposed()) {
            completer.onError(e);
        }
    }

    @Override
    public void onResponse(ResultResponseProtos.ResponseWrapper responseWrapper) {
        final ObservableEmitter emitter = this.completer;
        if (!emitter.isDisposed()) {
            ResultResponseProtos.Payload payload = responseWrapper.payload;
            if (payload != null) {
                emitter.onNext(payload.userInfoResponse);
                emitter.onComplete();
            } else {
                // A missing payload goes to AppDetailCardFactory.reportError with the emitter
                // instead of onNext, so no value is emitted.
                AppDetailCardFactory.reportError("result is null", emitter);
            }
        }
    }
}
