/*
 * Coroutine that wraps a delegate continuation and resumes it either through the delegate's
 * interceptor or directly, after passing the state through recoverResult; for stack walking it
 * reports the delegate as its caller frame and has no element of its own.
 */
package app.coroutine2

import app.coroutine.AbstractCoroutine
import app.coroutine.recoverResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

open class DispatchedCoroutine<T>(
    @JvmField val delegate: Continuation<T>,
    context: CoroutineContext
) : AbstractCoroutine<T>(context, true), CoroutineStackFrame {
    final override val isReusable: Boolean
        get() = true

    final override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    open fun afterResume() {}

    override fun resumeCancellableWith(state: Any?) {
        // intercepted() wraps the delegate with the context's interceptor, so this resume may be
        // dispatched rather than run in place.
        val intercepted = delegate.intercepted()
        resumeCancellable(recoverResult(state), intercepted)
    }

    override fun resumeUninterceptedWith(state: Any?) {
        delegate.resumeWith(recoverResult(state))
    }
}
