/*
 * Holds process-wide workers for other code to use: a handler thread that starts as soon as the
 * object loads, plus a cached pool, a single-thread executor and a one-thread scheduler. Each of
 * these except the thread is created lazily on first use.
 */
package app.torrito

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object CloudExecutors {
    private val mainHandler = lazy { Handler(Looper.getMainLooper()) }
    val workThread = HandlerThread("cloud-detect-work").apply {
        start()
    }
    private val workHandler = lazy { Handler(workThread.looper) }
    private val threadPool = lazy { Executors.newCachedThreadPool() }
    private val scheduledPool = lazy { Executors.newScheduledThreadPool(1) }
    private val singleThreadPool = lazy { Executors.newSingleThreadExecutor() }
    /** The scheduler of the running tasks' timeout check, made while tasks run. */
    var timerExecutor: ScheduledExecutorService? = null

    /** The shared scheduler of the detection's periodic sync. */
    val sScheduledExecutorService: ScheduledExecutorService get() = scheduledPool.value

    /**
     * Posts r to the work thread's looper, where jobs run one at a time after delayMillis.
     */
    fun runDelayed(delayMillis: Long, r: () -> Unit) {
        workHandler.value.apply {
            removeCallbacks(ScheduledTask(r))
            postDelayed(r, delayMillis)
        }
    }

    fun runOnSingleThread(r: () -> Unit) {
        singleThreadPool.value.execute(ExecuteTask(r))
    }

    fun runOnThreadPool(r: () -> Unit) {
        threadPool.value.execute(PoolTask(r))
    }

}
