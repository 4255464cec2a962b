package app.coroutine

import app.coroutine2.DelayHeap
import app.coroutine2.HeapNode

/**
 * The delayed tasks of an event loop: each task is due at its [DelayedTask.nanoTime], and the
 * queue is a heap that keeps the earliest one first.
 */
abstract class EventLoopBase {

    /** The heap of delayed tasks; [timeNow] is the loop's clock when it was last read. */
    class DelayedTaskQueue(@JvmField var timeNow: Long) : DelayHeap<DelayedTask>()

    abstract class DelayedTask(@JvmField var nanoTime: Long) : Runnable, Comparable<DelayedTask>, HeapNode {
        private var queue: DelayHeap<*>? = null

        override var index: Int = -1

        override fun getHeap(): DelayHeap<*>? = queue

        override fun setHeap(heap: DelayedTaskQueue?) {
            queue = heap
        }

        override fun compareTo(other: DelayedTask): Int {
            val dTime = nanoTime - other.nanoTime
            return if (dTime > 0) 1 else if (dTime < 0) -1 else 0
        }

        /** Whether the task is due at [now]. */
        fun timeToExecute(now: Long): Boolean = now - nanoTime >= 0L
    }
}
