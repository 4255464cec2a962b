/*
 * Bridges a NetworkApi response into an Rx emitter: success emits the wrapper once and completes,
 * failure emits a ServiceException built from the code and message.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

import app.error.ServiceException;

class UserInfoListFragment$2 implements NetworkApi.ResponseCallback {

    public final io.reactivex.ObservableEmitter callback;

    public UserInfoListFragment$2(io.reactivex.ObservableEmitter emitter) {
        callback = emitter;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        io.reactivex.ObservableEmitter emitter = callback;

        // Once disposed, the response is ignored.
        if (emitter.isDisposed()) {
            return;
        }

        emitter.onNext(responseWrapper);
        emitter.onComplete();
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        io.reactivex.ObservableEmitter emitter = callback;
        // Dropping the failure after disposal keeps onError on a disposed emitter from reaching
        // RxJava's global error handler.
        if (emitter.isDisposed()) {
            return;
        }

        emitter.onError(ServiceException.create(errorCode, errorMsg));
    }
}
