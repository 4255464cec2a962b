/*
 * Defines a lazily started coroutine (active = false) whose body runs on the caller's thread when
 * it starts, without going through a dispatcher. initParentJob ties it to the parent job found in
 * the context, and the body's return value completes this job.
 */
package app.coroutine

import app.intrinsics.startCoroutineUndispatched
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

@OptIn(InternalCoroutinesApi::class)
internal class UndispatchedCoroutine<T>(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : AbstractCoroutine<T>(context, initParentJob = true, active = false) {
    /**
     * This object serves as both the scope receiver and the completion, so when the block finishes
     * this coroutine completes.
     */
    private val coroutine = block.createCoroutineUnintercepted(this, this)
    /**
     * This is called once when the lazy coroutine is first started, and only then does the body
     * begin.
     */
    override fun onStart() {
        coroutine.startCoroutineUndispatched(this)
    }
}
