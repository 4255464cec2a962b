/*
 * When a pool rejects a task, reports a monitoring event. Then, unless that pool is shut down, it
 * posts the task to the ThreadPools fallback Handler thread, so the work still runs.
 */
package com.zaldetro.booster.sdk.utils

import app.network.ReportDispatcher2
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

internal class ReportingRejectHandler : RejectedExecutionHandler {
    override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
        ReportDispatcher2.reportDefaultMonitor2(
            "huhubooster.thread_pool_reject",
            mapOf("booster_msg" to "cachedThreadPool reject task")
        )
        if (!executor.isShutdown) {
            ThreadPools.handler.post(runnable)
        }
    }
}
