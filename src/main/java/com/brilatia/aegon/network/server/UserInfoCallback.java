/*
 * Turns a NetworkApi response for a user request into an RxJava result. Success emits the
 * payload's userInfoResponse, or null when the payload is missing, and then completes. Failure
 * forwards the display message to AppDetailCardFactory.reportError. A disposed emitter receives
 * nothing.
 */
package com.brilatia.aegon.network.server;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.brilatia.proto.nano.UserInfoProtos;
import io.reactivex.ObservableEmitter;

public final class UserInfoCallback implements NetworkApi.ResponseCallback {
    public final ObservableEmitter emitter;

    public UserInfoCallback(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(ResultResponseProtos.ResponseWrapper wrapper) {
        UserInfoProtos.UserInfo result = null;
        // A payload that lacks userInfoResponse also yields null.
        if (wrapper.payload != null) {
            result = wrapper.payload.userInfoResponse;
        }

        if (!emitter.isDisposed()) {
            emitter.onNext(result);
            emitter.onComplete();
        }
    }

    @Override
    public void onFailure(String errorCode, String errorDisplayMessage) {
        if (!emitter.isDisposed()) {
            AppDetailCardFactory.reportError(errorDisplayMessage, emitter);
        }
    }
}
