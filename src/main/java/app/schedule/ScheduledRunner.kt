package app.schedule

import java.util.concurrent.TimeUnit
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor

class ScheduledRunner(requestData: () -> Unit, val interval: Long) {
    /**
     * The action run once interval milliseconds after each run().
     */
    val callback: Function0<Unit> = requestData
    /** Its threads end when idle, so a runner that is dropped leaves none behind. */
    val executor: ScheduledExecutorService = ScheduledThreadPoolExecutor(3).apply { allowCoreThreadTimeOut(true) }
    var pendingTask: ScheduledFuture<*>? = null
    @Volatile var running: Boolean = false
    private var generation: Long = 0

    /** Schedules callback after interval; a run still pending is replaced, not doubled. */
    @Synchronized
    fun run() {
        pendingTask?.cancel(false)
        running = true
        val gen = ++generation
        pendingTask = executor.schedule({
            try {
                callback.invoke()
            } finally {
                // running is cleared only after the callback returns, unless a newer run is pending.
                synchronized(this@ScheduledRunner) {
                    if (generation == gen) running = false
                }
            }
        }, interval, TimeUnit.MILLISECONDS)
    }

    /** Drops the pending run, if any. */
    @Synchronized
    fun cancel() {
        pendingTask?.cancel(false)
        pendingTask = null
        running = false
    }
}
