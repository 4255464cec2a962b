/*
 * Turns the network callback into a single-value Rx result. On success it emits true and then
 * completes, and on failure it passes msg and the emitter to AppDetailCardFactory.reportError.
 * Both paths skip a disposed emitter.
 */
package app.detail2

import com.brilatia.aegon.app.activity.AppDetailCardFactory
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.proto.nano.ResultResponseProtos
import io.reactivex.ObservableEmitter

class ResultResponseCallback(holder: ObservableEmitter<Boolean>) : NetworkApi.ResponseCallback {
    val emitter: ObservableEmitter<Boolean> = holder

    override fun onSuccess(responseWrapper: ResultResponseProtos.ResponseWrapper) {
        if (!emitter.isDisposed()) {
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    override fun onFailure(status: String, msg: String) {
        if (!emitter.isDisposed()) {
            AppDetailCardFactory.reportError(msg, emitter)
        }
    }
}
