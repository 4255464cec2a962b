/*
 * Tests SimpleDataSource's result, failure and cancellation delivery to subscribed Consumers. Each
 * test subscribes a Recorder that logs every callback as a string, then pushes results, a failure
 * or a close and compares the logs.
 */
package app.data.source

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.Executor

class SimpleDataSourceTest {
    /**
     * Runs each callback on the calling thread, so events are logged before setResult, setFailure
     * or close returns.
     */
    private val direct = Executor { it.run() }

    private class Recorder : Consumer<String> {
        val events = mutableListOf<String>()
        override fun onCancellation(dataSource: DataSource<String>) { events += "cancel" }
        override fun onFailure(dataSource: DataSource<String>) { events += "failure:" + dataSource.failure?.message }
        override fun onNewResult(dataSource: DataSource<String>) { events += "result:" + dataSource.result }
    }

    @Test
    fun aSubscriberGetsEachResultAndOneThatComesLateGetsTheFinalOne() {
        val source = SimpleDataSource<String>()
        val early = Recorder()
        source.subscribe(early, direct)
        // The false flag marks "partial" as an intermediate result; the early subscriber still
        // gets it.
        source.setResult("partial", false)
        source.setResult("done", true)
        val late = Recorder()
        // Subscribing after the final result delivers only that final result, not the earlier
        // intermediate one.
        source.subscribe(late, direct)

        assertEquals(listOf("result:partial", "result:done"), early.events)
        assertEquals(listOf("result:done"), late.events)
        // Once a final result is set the source refuses further results and setResult returns
        // false.
        assertEquals(false, source.setResult("again", true))
    }

    @Test
    fun aFailureReachesTheSubscriberAndEndsTheSource() {
        val source = SimpleDataSource<String>()
        val recorder = Recorder()
        source.subscribe(recorder, direct)
        // A failure is delivered with its exception, readable as dataSource.failure, and leaves
        // isFinished true.
        source.setFailure(IllegalStateException("broken"))

        assertEquals(listOf("failure:broken"), recorder.events)
        assertEquals(true, source.isFinished)
    }

    @Test
    fun closingAnUnfinishedSourceTellsItsSubscriberItWasCancelled() {
        val source = SimpleDataSource<String>()
        val recorder = Recorder()
        source.subscribe(recorder, direct)
        // Closing before any result was set produces exactly one cancellation callback.
        source.close()

        assertEquals(listOf("cancel"), recorder.events)
    }
}
