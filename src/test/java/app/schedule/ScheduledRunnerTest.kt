/*
 * Checks ScheduledRunner with real threads and sleeps. Two run calls made together lead to a
 * single requestData call, and a cancel right after run drops that pending call. Once a run has
 * finished, the executor has no threads left.
 */
package app.schedule

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger

class ScheduledRunnerTest {

    @Test
    fun aSecondRunReplacesThePendingOneAndCancelDropsIt() {
        val calls = AtomicInteger()
        val runner = ScheduledRunner(requestData = { calls.incrementAndGet() }, interval = 500L)
        runner.run()
        runner.run()
        // 2000 ms is four times the 500 ms interval, ample time for both runs to have fired had
        // both been kept.
        Thread.sleep(2000)
        assertEquals(1, calls.get())
        // The runner reports not running once its single call is done.
        assertFalse(runner.running)

        runner.run()
        runner.cancel()
        // Waiting two intervals after cancel leaves the count at 1, so the cancelled run never
        // fired.
        Thread.sleep(1000)
        assertEquals(1, calls.get())
        // shutdownNow stops the executor's threads so that they do not outlive the test.
        runner.executor.shutdownNow()
    }

    @Test
    fun itsThreadsEndOnceTheRunIsDone() {
        val calls = AtomicInteger()
        val runner = ScheduledRunner(requestData = { calls.incrementAndGet() }, interval = 100L)
        runner.run()
        Thread.sleep(1000)
        assertEquals(1, calls.get())
        // The cast fails the test if the executor is not a ThreadPoolExecutor; poolSize 0 means
        // its threads have ended after the run.
        assertEquals(0, (runner.executor as ThreadPoolExecutor).poolSize)
    }
}
