/*
 * Checks CoroutineLauncher's helpers: a blocking run that returns the body's result, a launch into
 * a given scope, and a lookup that turns an object into a scope when it can.
 */
package app.coroutine

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CoroutineLauncherTest {

    @Test
    fun runBlockingRunsTheBodyAndReturnsItsResult() {
        val body: suspend CoroutineScope.() -> Any? = { delay(1); "done" }
        // The launcher takes the body as an untyped Function2, so the typed suspend lambda is cast
        // before it is passed.
        assertEquals("done", CoroutineLauncher.runBlocking(body as Function2<*, *, *>))
    }

    @Test
    fun launchStartsTheBodyInTheScope() = runBlocking {
        val seen = mutableListOf<String>()
        val body: suspend CoroutineScope.() -> Unit = { seen.add("ran") }
        val scope = CoroutineScope(Dispatchers.Default)
        // The returned Job is joined so the body has finished before the list is checked; the null
        // and 3 arguments are passed exactly as the launcher's signature takes them.
        CoroutineLauncher.launch(scope, null, body as Function2<*, *, *>, 3).join()
        assertEquals(listOf("ran"), seen)
    }

    @Test
    fun getScopeGivesAScopeBackAndNothingForOtherObjects() {
        val scope = CoroutineScope(Dispatchers.Default)
        assertSame(scope, CoroutineLauncher.getScope(scope))
        assertNull(CoroutineLauncher.getScope("not an owner"))
        // A null LifecycleOwner, like a plain string, yields no scope.
        assertNull(CoroutineLauncher.getScope(null as LifecycleOwner?))
    }
}
