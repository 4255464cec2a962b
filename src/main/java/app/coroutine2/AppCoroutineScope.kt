/*
 * Minimal CoroutineScope that just exposes the context it was built with; toString names that
 * context for debugging.
 */
package app.coroutine2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class AppCoroutineScope(@JvmField val _context:CoroutineContext):CoroutineScope {
    override val coroutineContext:CoroutineContext
        get() = _context
    override fun toString():String {
        return "CoroutineScope(coroutineContext=$_context)"
    }
}
