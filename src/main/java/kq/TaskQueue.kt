package kq

import com.dallevex.mtp.torrito.task.BaseDetectTask
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The detect tasks of the network detection: those running now and those waiting (new, ready or
 * between two samples). Its listener starts the timeout timer when the first task runs and stops
 * it when the last running task leaves.
 */
class TaskQueue {

    /** Told when the running list gets its first task and when it becomes empty again. */
    interface Listener {
        fun startTimer()
        fun stopTimer()
    }

    val running: MutableList<BaseDetectTask> = CopyOnWriteArrayList()
    val pending: MutableList<BaseDetectTask> = CopyOnWriteArrayList()

    var listener: Listener? = null

    /** Moves a task out of the running list back to the waiting ones (once). */
    fun requeue(task: BaseDetectTask) {
        running.remove(task)
        if (!pending.contains(task)) pending.add(task)
        stopTimerIfIdle()
    }

    /** Drops a task from both lists. */
    fun removeTask(task: BaseDetectTask) {
        running.remove(task)
        pending.remove(task)
        stopTimerIfIdle()
    }

    private fun stopTimerIfIdle() {
        if (running.isEmpty()) listener?.stopTimer()
    }
}
