package app.coroutine

import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element that sets thread-local state while its coroutine runs on a thread:
 * [updateThreadContext] installs it and returns the old state, [restoreThreadContext] puts that
 * old state back.
 */
interface StateBase<S> : CoroutineContext.Element {

    fun updateThreadContext(context: CoroutineContext): S

    fun restoreThreadContext(oldState: S)
}
