package com.brilatia.aegon.pages;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

import app.error.ServiceException;

/**
 * Bridges the network callback to an emitter. Success emits the response and then completes, and
 * failure emits one ServiceException.
 */
class UserInfoListFragment$2 implements NetworkApi.ResponseCallback {

    public final vz.c_2 callback;

    public UserInfoListFragment$2(io.reactivex.ObservableEmitter emitter) {
        callback = emitter;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        vz.c_2 emitter = callback;

        if (emitter.b()) {
            return;
        }

        emitter.e(responseWrapper);
        emitter.d();
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        vz.c_2 emitter = callback;
        if (emitter.b()) {
            return;
        }

        emitter.onError(ServiceException.create(errorCode, errorMsg));
    }
}
