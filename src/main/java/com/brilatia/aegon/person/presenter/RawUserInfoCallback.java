/*
 * Bridges a NetworkApi response callback to an RxJava emitter. On success it emits the whole
 * ResponseWrapper unparsed and then completes; on failure it emits a ServiceException built from
 * the server code and message.
 */
package com.brilatia.aegon.person.presenter;

import com.brilatia.aegon.network.NetworkApi.ResponseCallback;
import com.brilatia.proto.nano.ResultResponseProtos;
import app.error.ServiceException;
import io.reactivex.ObservableEmitter;

public final class RawUserInfoCallback implements ResponseCallback {
    public final ObservableEmitter emitter;

    public RawUserInfoCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper wrapper) {
        ObservableEmitter emitter = this.emitter;
        // A disposed emitter means the subscriber is gone, so the reply is dropped rather than
        // emitted.
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onNext(wrapper);
        emitter.onComplete();
    }

    @Override
    public final void onFailure(String code, String message) {
        ObservableEmitter emitter = this.emitter;
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onError(ServiceException.create(code, message));
    }
}
