/*
 * Bridges a network response to an RxJava emitter. Success emits true and completes, while failure
 * hands the message and emitter to AppDetailCardFactory.reportError. A disposed emitter gets
 * nothing in either case.
 */
package app.detail2

import com.brilatia.aegon.app.activity.AppDetailCardFactory
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.proto.nano.ResultResponseProtos
import io.reactivex.ObservableEmitter

class PreRegisterRequestCallback(holder: ObservableEmitter<Boolean>) : NetworkApi.ResponseCallback {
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
