/*
 * Adapts a network response callback to an RxJava emitter. On success it emits the response's
 * reloadUserInfo flag and completes; on failure it passes the message and the emitter to
 * AppDetailCardFactory.reportError.
 */
package app.follow;

import io.reactivex.ObservableEmitter;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

public final class ResultCallback implements NetworkApi.ResponseCallback {
    public final ObservableEmitter callback;

    public ResultCallback(io.reactivex.ObservableEmitter listener) {
        this.callback = listener;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper value) {
        // Once the subscriber has disposed, nothing is emitted, so a late response after
        // cancellation is dropped.
        if (!callback.isDisposed()) {
            callback.onNext(value.commands.reloadUserInfo);
            callback.onComplete();
        }
    }

    @Override
    public final void onFailure(String code, String message) {
        if (!this.callback.isDisposed()) {
            AppDetailCardFactory.reportError(message, this.callback);
        }
    }
}
