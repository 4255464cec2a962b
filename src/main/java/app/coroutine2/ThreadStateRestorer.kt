package app.coroutine2

import app.coroutine.StateBase
import kotlin.coroutines.CoroutineContext

/**
 * Folds a context down to its one StateBase element: the first one found is kept, so
 * ThreadContextUtils.restoreThreadContext can hand the saved state back to it.
 */
class ThreadStateRestorer : Function2<StateBase<*>?, CoroutineContext.Element, StateBase<*>?> {
    override fun invoke(found: StateBase<*>?, element: CoroutineContext.Element): StateBase<*>? {
        if (found != null) return found
        return element as? StateBase<*>
    }
}
