package com.brilatia.aegon.pages;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

import app.error.ServiceException;
import io.reactivex.ObservableEmitter;

/**
 * Bridges the followed-apps request to its emitter: success emits the response and completes,
 * failure emits one ServiceException. Nothing is emitted once the subscriber is gone.
 */
class AppFocusListFragment$2 implements NetworkApi.ResponseCallback {

    public final ObservableEmitter emitter;

    public AppFocusListFragment$2(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onNext(responseWrapper);
        emitter.onComplete();
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onError(ServiceException.create(errorCode, errorMsg));
    }
}
