/*
 * Checks that a TaskCompletionSource settles only once. Later setResult or setException calls
 * change neither the task's state nor how often its listener runs. A listener added after a
 * failure is still called, with the stored exception.
 */
package tasks

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class TaskCompletionSourceTest {

    @Test
    fun firstCompletionWinsAndReachesTheListener() {
        val source = TaskCompletionSource<String>()
        val seen = ArrayList<String?>()
        source.state.addOnCompleteListener(OnCompleteListener { task -> seen.add(task.result) })

        source.setResult("first")
        source.setException(IllegalStateException("late"))
        // Both later completions must be ignored: the listener has run once, and the task stays
        // successful with no exception.
        source.setResult("second")

        assertEquals(listOf("first"), seen)
        assertTrue(source.state.isSuccessful)
        assertNull(source.state.exception)
    }

    @Test
    fun failedTaskCarriesItsExceptionToLateListeners() {
        val source = TaskCompletionSource<Int>()
        val error = IllegalArgumentException("no network")
        source.setException(error)

        var heard: Exception? = null
        // Added after completion; the assertion right below relies on this listener having already
        // run on the calling thread.
        source.state.addOnCompleteListener(OnCompleteListener { task -> heard = task.exception })

        assertSame(error, heard)
        assertFalse(source.state.isSuccessful)
    }
}
