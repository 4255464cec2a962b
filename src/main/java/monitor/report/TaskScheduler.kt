package monitor.report

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The metrics module's scheduler: one background looper runs its timed and queued tasks
 * (execute, postDelayed), and a separate executor runs the sends so the looper is never blocked.
 */
object TaskScheduler {
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmField
    val handlerHolder = HandlerHolder()

    class HandlerHolder {
        private val looperHandler: Handler by lazy {
            val thread = HandlerThread("metric_scheduler")
            thread.start()
            Handler(thread.looper)
        }

        fun getHandler(): Handler = looperHandler
    }

    @JvmStatic
    fun execute(task: Runnable) {
        handlerHolder.getHandler().post(task)
    }

    @JvmStatic
    fun postDelayed(delayMillis: Long, task: Runnable) {
        handlerHolder.getHandler().postDelayed(task, delayMillis)
    }
}
