/*
 * Dispatcher that passes dispatching, dispatch-needed checks and yields to another dispatcher, and
 * only replaces toString with a given name.
 */
package app.coroutine2

import app.coroutine.CoroutineDispatcher
import app.coroutine.Delay
import app.coroutine.DefaultDelay
import kotlin.coroutines.CoroutineContext

class NamedDispatcher(
    dispatcher: CoroutineDispatcher,
    private val name: String
) :
    CoroutineDispatcher(), Delay by (dispatcher as? Delay ?: DefaultDelay) {

    private val dispatcher: CoroutineDispatcher = dispatcher

    override fun dispatch(context: CoroutineContext, block: Runnable) =
        dispatcher.dispatch(context, block)

    override fun isDispatchNeeded(context: CoroutineContext) =
        dispatcher.isDispatchNeeded(context)

    override fun dispatchYield(context: CoroutineContext, block: Runnable) =
        dispatcher.dispatchYield(context, block)

    override fun toString() = name
}
