package app.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Starts a coroutine that was created unintercepted right here, in the calling thread, without
 * going through its dispatcher; what fails before the body takes over goes to completion.
 */
fun <T> Continuation<Unit>.startCoroutineUndispatched(completion: Continuation<T>) {
    try {
        resume(Unit)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}
