/*
 * Cancels the wrapped response continuation on every invocation, ignoring the cause, so a null
 * cause cancels it too.
 */
package com.brilatia.aegon.utils.ext

import com.brilatia.proto.nano.ResultResponseProtos
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletionHandler

internal class ContinuationCancelHandler(
    private val continuation: CancellableContinuation<ResultResponseProtos.ResponseWrapper>,
) : CompletionHandler {
    override fun invoke(cause: Throwable?) {
        // This has no effect once the continuation has already resumed.
        continuation.cancel()
    }
}
