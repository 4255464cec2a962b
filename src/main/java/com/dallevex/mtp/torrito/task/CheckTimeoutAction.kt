package com.dallevex.mtp.torrito.task

/** Checks for timed-out running tasks, reschedules them and requeues each one found. */
class CheckTimeoutAction(private val manager: TaskManager) : () -> Unit {
    override fun invoke() {
        // Iterates over a copy because scheduleNext and requeue can change the running list.
        val copy = ArrayList(manager.taskQueue.running)
        copy.forEach { task ->
            if (task.status == TaskState.Running && task.sampleStartTime > 0) {
                // Times are in seconds; the limit is 1.5 times runTimeout, e.g. 5 gives 7.5.
                val threshold = task.info.runTimeout * 1.5f
                if ((System.currentTimeMillis() / 1000 - task.sampleStartTime).toFloat() > threshold) {
                    task.scheduleNext()
                    manager.taskQueue.requeue(task)
                }
            }
        }
    }
}
