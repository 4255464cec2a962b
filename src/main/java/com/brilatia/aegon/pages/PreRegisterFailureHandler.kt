package com.brilatia.aegon.pages

import io.reactivex.ObservableEmitter

/** Failure of the pre-register banner request (code, message): the stream ends with the error. */
class PreRegisterFailureHandler(private val emitter: ObservableEmitter<Any>) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        if (!emitter.isDisposed) {
            emitter.onError(Throwable("$code $message"))
        }
    }
}
