package app.coroutine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts the app's coroutine bodies (compiled suspend lambdas, taken as Function2) from Java and
 * Kotlin callers.
 */
object CoroutineLauncher {

    /**
     * Launches [block] in [scope]. [context] is added to the scope's context; bit 1 of [mask]
     * means "no context given" (the caller passes null then).
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Function2<*, *, *>, mask: Int): Job {
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        return scope.launch(ctx, block = asSuspend(block))
    }

    /** Runs [block] on the calling thread until it completes, and returns its result. */
    @JvmStatic
    fun runBlocking(block: Function2<*, *, *>): Any? {
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Any?
        return kotlinx.coroutines.runBlocking(EmptyCoroutineContext, body)
    }

    /**
     * The scope that belongs to [owner]: a lifecycle owner's lifecycleScope, or the owner itself
     * when it is a scope; null when it has none.
     */
    @JvmStatic
    fun getScope(owner: Any?): CoroutineScope? = when (owner) {
        is LifecycleOwner -> owner.lifecycleScope
        is CoroutineScope -> owner
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    private fun asSuspend(block: Function2<*, *, *>): suspend CoroutineScope.() -> Unit =
        block as suspend CoroutineScope.() -> Unit
}
