package com.dallevex.mtp.torrito.task

/** Checks for timed-out running tasks, reschedules them and requeues the last one found. */
class CheckTimeoutAction(private val manager: TaskManager) : () -> Unit {
    override fun invoke() {
        var timedOut: BaseDetectTask? = null
        // Iterates over a copy because scheduleNext and requeue can change the running list.
        val copy = ArrayList(manager.taskQueue.running)
        copy.forEach { task ->
            if (task.status == TaskState.Running && task.sampleStartTime > 0) {
                // The limit is 1.5 times runTimeout, e.g. 1000 gives 1500.
                val threshold = task.info.runTimeout * 1.5f
                if ((System.currentTimeMillis() - task.sampleStartTime).toFloat() > threshold) {
                    task.scheduleNext()
                    timedOut = task
                }
            }
        }
        if (timedOut != null) manager.taskQueue.requeue(timedOut!!)
    }
}
