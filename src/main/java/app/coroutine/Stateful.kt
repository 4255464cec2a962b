/*
 * Declares a state holder that can return a snapshot of itself and report its coroutine context.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

interface Stateful<S> : StateBase<S> {

    fun snapshot(): Stateful<S>

    fun getContext(): CoroutineContext

}
