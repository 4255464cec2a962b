/*
 * Bridges a network response callback into a cancellable continuation, resuming it with the
 * response on success and routing failures through CardPaddingFactory.failContinuation.
 */
package com.brilatia.aegon.utils.ext

import com.brilatia.aegon.network.CardPaddingFactory
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.proto.nano.ResultResponseProtos
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ResponseContinuationListener(private val continuation: CancellableContinuation<ResultResponseProtos.ResponseWrapper>) : NetworkApi.ResponseCallback {

    override fun onSuccess(response: ResultResponseProtos.ResponseWrapper) {
        continuation.resume(response)
    }

    override fun onFailure(errorCode: String?, errorMsg: String?) {
        // errorCode is dropped, and only the message, or a fixed fallback when it is null or
        // empty, is passed on with the continuation.
        CardPaddingFactory.failContinuation(if (errorMsg.isNullOrEmpty()) "preRegister error!" else errorMsg, continuation)
    }

}
