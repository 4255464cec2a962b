/*
 * Drains RubbishQueue's pending entities on the main looper in batches sized against the progress
 * value. Before the scan finishes, each drain releases a small share of the list and raises
 * progress to at most 95. After finishing, it steps progress up to 100, one step every 10 ms,
 * releasing a share at each step, and then reports completion.
 */
package garbage

import android.os.Handler
import android.os.Message

/**
 * The message callback for queue drain.
 */
class QueueDrainCallback(private val queue: RubbishQueue) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        with(queue) {
            // budget counts the entities left in the current batch, and while it is positive the
            // message is ignored.
            if (budget > 0) {
                return false
            }
            val pendingItems = pending
            val h = handler
            if (finished) {
                if (finished && progress <= 100) {
                    // progress is at most 100 here, so the divisor is at least 1. For example, 30
                    // pending entities at progress 96 give 30 / 5 = 6 entities, and at 100
                    // everything left is drained.
                    budget = pendingItems.size / (101 - progress)
                    while (budget-- > 0) {
                        val rubbishEntity =
                            if (pendingItems.isNotEmpty()) pendingItems.removeAt(0) else null
                        onRubbishFound(rubbishEntity, progress)
                    }
                    // Only the final step reports the end. Every earlier step replaces any queued
                    // finish message with one that arrives in 10 ms.
                    if (progress == 100) {
                        onScanFinished(progress, holder)
                    } else {
                        progress++
                        if (h.hasMessages(1)) {
                            h.removeMessages(1)
                        }
                        h.sendEmptyMessageDelayed(1, 10)
                    }
                }
            } else {
                val progressAdjust = Math.min(95, progress)
                val progressSpeed = 100 - progressAdjust
                // The divisor is never below 2, because progressSpeed is at least 5. At progress
                // 10, the divisor is 45, so 100 pending entities give a batch of 2 and progress
                // moves to 11; fewer than 45 give no batch and leave progress unchanged.
                budget = pendingItems.size / (progressSpeed / 2)
                if (budget > 0) {
                    progress = Math.min(95, progress + 1)
                }
                while (budget-- > 0 && pendingItems.isNotEmpty()) {
                    onRubbishFound(pendingItems.removeAt(0), progress)
                }
                // If the scan has finished, the finish stepping is started at once.
                if (finished) {
                    if (h.hasMessages(1)) {
                        h.removeMessages(1)
                    }
                    h.sendEmptyMessageDelayed(1, 0)
                }
            }
            return false
        }
    }
}
