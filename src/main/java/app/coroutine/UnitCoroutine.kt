/*
 * Defines a Unit-returning coroutine that is created inactive and joined to the parent job in its
 * context. Its body runs on the starting thread, without a dispatcher hop, the first time it is
 * started.
 */
package app.coroutine

import app.intrinsics.startCoroutineUndispatched
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

@OptIn(InternalCoroutinesApi::class)
class UnitCoroutine(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) :
    AbstractCoroutine<Unit>(context, initParentJob = true, active = false) {
    /**
     * The block uses this object as both its CoroutineScope and its completion, so when the body
     * ends, this job finishes.
     */
    private val coroutine = block.createCoroutineUnintercepted(this, this)
    /**
     * This is called once when the inactive coroutine is started and begins the body immediately.
     */
    override fun onStart() {
        coroutine.startCoroutineUndispatched(this)
    }
}
