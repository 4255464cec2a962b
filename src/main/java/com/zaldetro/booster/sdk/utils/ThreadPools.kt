/*
 * Creates the shared executors once, when the object is first accessed. A dedicated HandlerThread
 * backs handler, which ReportingRejectHandler uses to run tasks the cached pool rejects. There are
 * single, fixed and cached thread pools plus three scheduled pools, and executor is just another
 * name for fixedPool. mutableScheduler must be assigned before it is read.
 */
package com.zaldetro.booster.sdk.utils

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal object ThreadPools {
    val handler: Handler

    val singleThreadPool: ThreadPoolExecutor

    val fixedPool: ThreadPoolExecutor
    val cachedPool: ThreadPoolExecutor

    /**
     * 通用延时 / 定时任务池
     */
    val scheduledPool: ScheduledExecutorService

    val namedScheduledPool: ScheduledExecutorService

    val singleScheduledPool: ScheduledExecutorService

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mutableScheduler: ScheduledExecutorService

    /** The pool that runs the session start and stop tasks. */
    val executor: ThreadPoolExecutor get() = fixedPool

    init {
        val fallbackThread = HandlerThread("acme-accel-fallback")
        // The thread must be started before its looper is read, or the Handler has no looper to
        // bind to.
        fallbackThread.start()
        this.handler = Handler(fallbackThread.looper)

        // 顺序执行线程池
        this.singleThreadPool = ThreadPoolExecutor(
            1, 1, 0L, TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(),
            ThreadFactory { Thread(it, "acme-accel-single") }, SingleThreadRejectHandler()
        )


        // Core size is coreCount - 1 kept between 2 and 4: 8 cores give 4, 4 cores give 3, 2 cores
        // give 2.
        val coreCount = Runtime.getRuntime().availableProcessors()
        // 根据机器性能定义线程池大小
        val corePoolSize: Int
        var i = coreCount - 1
        if (i > 4) {
            i = 4
        }

        if (2 < i) {
            corePoolSize = i
        } else {
            corePoolSize = 2
        }
        // Threads beyond the core size start only after the 128-slot queue fills, up to coreCount
        // * 2 + 1 (17 on 8 cores); those extra threads exit after 30 s idle.
        fixedPool = ThreadPoolExecutor(
            corePoolSize, coreCount * 2 + 1,
            30, TimeUnit.SECONDS,
            LinkedBlockingQueue(128),
            object : ThreadFactory {
                private val counter = AtomicInteger(1)
                override fun newThread(r: Runnable): Thread {
                    return Thread(r,"acme-accel-fixed-#" + counter.getAndIncrement())
                }
            },
            FixedThreadRejectHandler()
        )


        // SynchronousQueue holds nothing, so each task either goes to an idle thread or starts a
        // new one; idle threads exit after 60 s.
        cachedPool = ThreadPoolExecutor(
            0, Int.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            SynchronousQueue(), ThreadFactory { Thread(it, "acme-accel-cached") },
            ReportingRejectHandler()
        )

        // Uses the default thread factory, unlike namedScheduledPool, whose threads get numbered
        // names.
        scheduledPool = Executors.newScheduledThreadPool(2)

        namedScheduledPool = Executors.newScheduledThreadPool(
            2,
            object : ThreadFactory {
                val value = AtomicInteger(1)

                override fun newThread(runnable: Runnable): Thread {
                    return Thread(runnable, "acme-accel-scheduled-#" + value.getAndIncrement())
                }
            }
        )
        singleScheduledPool = Executors.newScheduledThreadPool(1)


    }
}
