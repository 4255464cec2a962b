package app.schedule

import app.card.AppNameInitializer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

class ScheduledRunner(callback: AppNameInitializer) {
    /**
     * AppNameInitializer must be a () -> Unit for this assignment to compile.
     */
    val callback: Function0<Unit> = { callback.invoke() }
    val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(3)
    var pendingTask: ScheduledFuture<*>? = null
    var running: Boolean = false

}
