package com.dallevex.mtp.torrito.task

import com.dallevex.mtp.torrito.timer.TorriToSyncTask
import app.torrito.CloudExecutors
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Attaches the manager as queue listener and schedules the sync task
 * (first after 5 s, then every 10 min).
 */
class ScheduleTimerAction(private val manager: TaskManager) : () -> Unit {
    override fun invoke() {
        // The listener is set before the sync task starts, so queue callbacks reach the manager.
        manager.taskQueue.listener = manager
        // The weak reference keeps the scheduled sync task from holding the manager alive.
        CloudExecutors.sScheduledExecutorService.scheduleWithFixedDelay(
            TorriToSyncTask().also { it.taskManagerRef = WeakReference(manager) },
            5000L, 600000L, TimeUnit.MILLISECONDS
        )
    }
}
