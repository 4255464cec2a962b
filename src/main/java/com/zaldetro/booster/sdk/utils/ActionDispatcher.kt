/*
 * Collects pending actions under a shared lock and, on flush, takes a snapshot of them, clears the
 * list and submits the whole batch to the executor as one task. If the executor throws on
 * submission, each action's failure callback runs on the calling thread instead.
 */
package com.zaldetro.booster.sdk.utils

import com.brilatia.aegon.popups.download.retain.RetainSupplier
import com.brilatia.clean.activity.TypedRunnable
import com.zaldetro.booster.sdk.HuHuSolteZo
import java.util.concurrent.Executor

/** Buffers pending actions and hands them to the executor when flushed. */
internal class ActionDispatcher(
    val executor: Executor
) {
    class PendingAction(val action: () -> Unit, val onFailure: (Exception) -> Unit)

    val lock = Any()
    val pending = mutableListOf<PendingAction>()

    fun flush(publishReady: RetainSupplier) {
        /**
         * Copying and clearing inside the same lock hands this flush exactly the actions present
         * at that moment, so none is dispatched twice by overlapping flushes.
         */
        val actions = synchronized(lock) {
            HuHuSolteZo.markInitialized()
            val copy = pending.toList()
            pending.clear()
            copy
        }
        if (actions.isEmpty()) return
        try {
            executor.execute(TypedRunnable(actions, 1))
        } catch (e: Exception) {
            // Executor rejected the task — notify all pending callers synchronously.
            for (p in actions) {
                // A throwing callback is swallowed so the remaining callers are still notified.
                try { p.onFailure(e) } catch (_: Exception) {}
            }
        }
    }
}
