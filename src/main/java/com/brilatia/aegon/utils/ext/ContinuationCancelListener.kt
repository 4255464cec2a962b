/*
 * Any invocation, with or without a cause, cancels the wrapped response continuation without
 * passing the cause along.
 */
package com.brilatia.aegon.utils.ext

import com.brilatia.proto.nano.ResultResponseProtos
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletionHandler

internal class ContinuationCancelListener(private val continuation: CancellableContinuation<ResultResponseProtos.ResponseWrapper>) : CompletionHandler {

    override fun invoke(cause: Throwable?) {
        // A continuation that has already resumed ignores this cancel.
        continuation.cancel()
    }

}
