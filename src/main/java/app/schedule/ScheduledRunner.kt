package app.schedule

import java.util.concurrent.TimeUnit
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

class ScheduledRunner(requestData: () -> Unit, val interval: Long) {
    /**
     * The action run once interval milliseconds after each run().
     */
    val callback: Function0<Unit> = requestData
    val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(3)
    var pendingTask: ScheduledFuture<*>? = null
    var running: Boolean = false

    /** Schedules callback after interval; a run still pending is replaced, not doubled. */
    fun run() {
        pendingTask?.cancel(false)
        running = true
        pendingTask = executor.schedule({
            callback.invoke()
            // running is cleared only after the callback returns.
            running = false
        }, interval, TimeUnit.MILLISECONDS)
    }

    /** Drops the pending run, if any. */
    fun cancel() {
        pendingTask?.cancel(false)
        pendingTask = null
        running = false
    }
}
