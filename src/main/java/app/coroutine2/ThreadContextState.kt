/*
 * Fixed-capacity buffer of saved thread states and their elements, filled by ThreadStateCollector;
 * size counts the used slots.
 */
package app.coroutine2

import kotlin.coroutines.CoroutineContext
import app.coroutine.StateBase

class ThreadContextState(size:Int,@JvmField val context:CoroutineContext) {
    @JvmField
    var size = 0
    @JvmField
    val values: Array<Any?> = arrayOfNulls(size)
    @JvmField
    val updaters: Array<StateBase<Any?>?> = arrayOfNulls(size)
}
