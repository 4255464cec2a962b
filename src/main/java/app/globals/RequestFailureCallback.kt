package app.globals

import kotlinx.coroutines.CancellableContinuation

/**
 * onFailure callback of the suspended requests (network.ApiReqUtils): resumes the request's
 * coroutine with an exception that carries the failure code and message.
 */
class RequestFailureCallback(private val continuation: CancellableContinuation<*>) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.failure(Exception("Request Exception->onFailure code:$code, msg:$msg")))
        }
    }
}
