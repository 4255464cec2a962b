/*
 * Runs installer work on one shared thread pool, created lazily on first use. The companion's
 * execute and Dispatcher.execute both forward to that instance; the static form is there for Java
 * callers.
 */
package com.brilatia.components.xinstaller

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class TaskExecutor() {

    companion object {
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TaskExecutor() }
        private val KEEP_ALIVE_UNIT = TimeUnit.SECONDS

        fun execute(runnable: Runnable) = INSTANCE.execute(runnable)
    }

    object Dispatcher {

        @JvmStatic
        fun execute(runnable: Runnable) {
            return INSTANCE.execute(runnable)
        }
    }

    /**
     * With zero core threads and a SynchronousQueue, each task reuses an idle thread or starts a
     * new one. Threads idle for 60 seconds end.
     */
    private val coreExecutor = ThreadPoolExecutor(
        0, Int.MAX_VALUE, 60L, KEEP_ALIVE_UNIT,
        SynchronousQueue(), InstallerThreadFactory()
    )

    private var currentExecutor: ThreadPoolExecutor? = coreExecutor

    fun execute(command: Runnable) {
        // Only the choice of executor is locked; the task is submitted after the lock is released.
        synchronized(this) {
            if (currentExecutor == null) {
                currentExecutor = coreExecutor
            }
            currentExecutor!!
        }.execute(command)
    }
}
