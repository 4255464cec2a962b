/*
 * Adapts a network response callback to a cancellable coroutine: success resumes the continuation
 * with the response wrapper, and failure hands a message and the continuation to
 * CardPaddingFactory.failContinuation.
 */
package com.brilatia.aegon.utils.ext

import com.brilatia.aegon.network.CardPaddingFactory
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.proto.nano.ResultResponseProtos
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ResponseContinuationCallback(
    private val continuation: CancellableContinuation<ResultResponseProtos.ResponseWrapper>,
) : NetworkApi.ResponseCallback {
    override fun onSuccess(response: ResultResponseProtos.ResponseWrapper) {
        // Each instance should get at most one callback, because resuming a continuation twice
        // throws.
        continuation.resume(response)
    }

    /**
     * The error code is ignored, and a null or empty message is replaced by a fixed fallback text.
     */
    override fun onFailure(errorCode: String?, errorMsg: String?) {
        CardPaddingFactory.failContinuation(
            if (errorMsg.isNullOrEmpty()) {
                "preRegister error!"
            } else {
                errorMsg
            },
            continuation,
        )
    }
}
