package app.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs tasks. The shared instance (getInstance(), or TaskExecutor.execute) runs background work
 * on a pool of daemon threads that grows as needed and lets idle threads end.
 */
interface TaskExecutor {
    fun execute(runnable: Runnable)

    companion object {
        private val counter = AtomicInteger()
        private val shared: TaskExecutor = object : TaskExecutor {
            private val pool: ExecutorService = Executors.newCachedThreadPool(ThreadFactory { runnable ->
                Thread(runnable, "task-executor-" + counter.incrementAndGet()).apply { isDaemon = true }
            })

            override fun execute(runnable: Runnable) {
                pool.execute(runnable)
            }
        }

        @JvmStatic
        fun getInstance(): TaskExecutor = shared

        fun execute(runnable: Runnable) {
            shared.execute(runnable)
        }
    }
}
