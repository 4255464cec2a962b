package app.coroutine

import app.intrinsics.startCoroutineUndispatched

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * Lazy like UndispatchedCoroutine: the Unit body runs only when onStart fires, not at
 * construction.
 */
class UnitCoroutine(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) :
    AbstractUnitCoroutine(context, active = false) {
    private val coroutine = block.createCoroutineUnintercepted(this, this)
    override fun onStart() {
        coroutine.startCoroutineUndispatched(this)
    }
}
