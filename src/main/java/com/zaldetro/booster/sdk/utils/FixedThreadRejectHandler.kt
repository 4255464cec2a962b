/*
 * Rejection policy for the fixed thread pool: it reports each rejected task, then posts it to
 * ThreadPools.handler so the caller is not blocked.
 */
package com.zaldetro.booster.sdk.utils

import app.network.ReportDispatcher2 as ReportDispatcher
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

/**
 * 自定义拒绝策略，上报拒绝事件后把任务交给 handler 执行，不阻塞调用方线程
 */
class FixedThreadRejectHandler : RejectedExecutionHandler {
    override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
        ReportDispatcher.instance.reportDefaultMonitor(
            "huhubooster.thread_pool_reject",
            mapOf("booster_msg" to "fixedThreadPool reject task")
        )
        // A rejected task from a shut-down executor is reported but dropped.
        if (!executor.isShutdown) {
            ThreadPools.handler.post(r)
        }
    }
}
