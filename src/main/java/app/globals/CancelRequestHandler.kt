package app.globals

import kotlinx.coroutines.CancellableContinuation

/**
 * invokeOnCancellation handler of the suspended requests (network.ApiReqUtils): when the caller's
 * coroutine is cancelled the continuation is cancelled too, so no late callback resumes it.
 */
class CancelRequestHandler(private val continuation: CancellableContinuation<*>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        continuation.cancel(cause)
    }
}
