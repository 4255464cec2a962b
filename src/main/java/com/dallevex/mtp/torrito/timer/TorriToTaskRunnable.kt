/*
 * When its TaskManager is alive and scheduled, posts a CheckTimeoutAction for it to
 * runOnSingleThread; taskManagerRef must be set before run.
 */
package com.dallevex.mtp.torrito.timer

import app.torrito.CloudExecutors
import com.dallevex.mtp.torrito.task.CheckTimeoutAction
import com.dallevex.mtp.torrito.task.TaskManager
import java.lang.ref.WeakReference

/**
 * TaskManager关联的定时任务.
 */
class TorriToTaskRunnable : Runnable {
    @JvmField
    var taskManagerRef: WeakReference<TaskManager?>? = null

    override fun run() {
        taskManagerRef!!.get()?.also {
            if (!it.scheduled) return
            CloudExecutors.runOnSingleThread(
                    CheckTimeoutAction(it)
            )
        }
    }
}
