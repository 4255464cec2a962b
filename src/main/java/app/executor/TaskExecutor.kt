package app.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs background work on a shared pool of daemon threads that grows as needed and lets idle
 * threads end.
 */
object TaskExecutor {
    private val counter = AtomicInteger()
    private val pool: ExecutorService = Executors.newCachedThreadPool(ThreadFactory { runnable ->
        Thread(runnable, "task-executor-" + counter.incrementAndGet()).apply { isDaemon = true }
    })

    @JvmStatic
    fun execute(runnable: Runnable) {
        pool.execute(runnable)
    }
}
