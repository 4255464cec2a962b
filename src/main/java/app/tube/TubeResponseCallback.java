/*
 * Bridges a NetworkApi response callback into an RxJava emitter. A successful response emits its
 * tubeInfoResponse payload and then completes; a failure becomes a ServiceException.
 */
package app.tube;

import android.text.TextUtils;

import app.error.ServiceException;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.ObservableEmitter;

public final class TubeResponseCallback implements NetworkApi.ResponseCallback {

    public final ObservableEmitter emitter;

    public TubeResponseCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        // If the subscriber has disposed, the response is dropped.
        if (emitter.isDisposed()) {
            return;
        }
        try {
            // If payload is null, the NullPointerException is caught below and sent as onError.
            emitter.onNext(responseWrapper.payload.tubeInfoResponse);
            emitter.onComplete();
        } catch (Exception e) {
            // Any exception thrown while reading the payload or emitting ends the stream with an
            // error.
            emitter.onError(e);
        }
    }

    @Override
    public final void onFailure(String errorCode, String errorInfo) {
        if (emitter.isDisposed()) {
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a non-empty message takes
        // precedence over the server code.
        if (!TextUtils.isEmpty(errorInfo)) {
            // For example, ("500", "timeout") gives ServiceException.create("ERROR_CUSTOM",
            // "timeout").
            emitter.onError(ServiceException.create("ERROR_CUSTOM", errorInfo));
        } else {
            // For example, ("500", "") gives ServiceException.create("500", "").
            emitter.onError(ServiceException.create(errorCode, errorInfo));
        }
    }
}
