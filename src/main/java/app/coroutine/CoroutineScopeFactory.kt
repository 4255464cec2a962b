package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.coroutines.CoroutineContext

/** Makes coroutine scopes: a main-thread scope with its own supervisor job, or one on a context. */
object CoroutineScopeFactory {

    @JvmStatic
    fun create(): CoroutineScope = MainScope()

    @JvmStatic
    fun createScope(): CoroutineScope = MainScope()

    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
