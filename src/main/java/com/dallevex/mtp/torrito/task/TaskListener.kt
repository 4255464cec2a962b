package com.dallevex.mtp.torrito.task

/**
 * Scheduler listener callback interface.
 * TaskManager implements this to receive task lifecycle events.
 */
interface TaskListener {
    /**
     * Called once the waiting interval of a recurring task has passed.
     */
    fun onTaskReady(task: BaseDetectTask)
    /**
     * Called after every sample, once status is Terminal or TimeWaiting.
     */
    fun onTaskCompleted(task: BaseDetectTask)
}
