/*
 * Adapts a NetworkApi callback to an emitter for user/info replies. A reply with a
 * userInfoResponse emits that UserInfo and completes; a failure is passed with its message to
 * AppDetailCardFactory.reportError.
 */
package com.brilatia.aegon.person.presenter;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import com.brilatia.aegon.network.NetworkApi.ResponseCallback;
import com.brilatia.proto.nano.ResultResponseProtos;
import io.reactivex.ObservableEmitter;

public final class UserInfoResponseCallback implements ResponseCallback {
    public final ObservableEmitter emitter;

    public UserInfoResponseCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper wrapper) {
        ObservableEmitter emitter = this.emitter;
        if (emitter.isDisposed()) {
            return;
        }
        ResultResponseProtos.Payload payload = wrapper.payload;
        // The emitter gets a value only when both payload and userInfoResponse are present;
        // otherwise it gets no value, no error and no completion.
        if (payload != null && payload.userInfoResponse != null) {
            emitter.onNext(payload.userInfoResponse);
            emitter.onComplete();
        }
    }

    @Override
    public final void onFailure(String code, String message) {
        ObservableEmitter emitter = this.emitter;
        if (emitter.isDisposed()) {
            return;
        }
        AppDetailCardFactory.reportError(message, emitter);
    }
}
