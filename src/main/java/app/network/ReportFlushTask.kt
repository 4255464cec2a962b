/*
 * Runs one flush of ReportDispatcher's pending queue. Under the dispatcher's lock it checks its
 * generation, pauses the dispatcher and takes the oldest reports, up to 20 of them and 65,536
 * bytes in all. It then dispatches them outside the lock, logging each failure. Finally it clears
 * paused and schedules the next flush.
 */
package app.network

import app.network.ReportDispatcher2 as ReportDispatcher

import android.os.SystemClock
import app.log2.LoggerHolder

class ReportFlushTask(
    private val generation: Long
) : Runnable {

    override fun run() {
        val batch = synchronized(ReportDispatcher) {
            // A task whose generation no longer matches flushSeq is stale and returns before the
            // try, so it neither unpauses nor reschedules.
            if (generation != ReportDispatcher.flushSeq) return
            ReportDispatcher.flushTask = null
            ReportDispatcher.paused = true
            val now = SystemClock.elapsedRealtime()
            ReportDispatcher.pendingQueue.evictExpired(now)
            ReportDispatcher.logDroppedReports(now)
            // An empty batch still reaches the finally block, which unpauses and reschedules.
            if (ReportDispatcher.needsSessionRefresh() || now < ReportDispatcher.nextAllowedAt) return@synchronized emptyList()
            ReportDispatcher.pendingQueue.evictExpired(now)

            val batch = ArrayList<ReportDispatcher.PendingReport>()
            var batchBytes = 0L
            // Each entry's size is checked before it is removed, so 40,000 then 30,000 bytes
            // yields one report, and a head entry over 65,536 bytes stays queued.
            while (
                ReportDispatcher.pendingQueue.entries.isNotEmpty() &&
                batch.size < 20 &&
                batchBytes + ReportDispatcher.pendingQueue.entries.first().bytes <= 65_536L
            ) {
                val allocation = ReportDispatcher.pendingQueue.removeOldest()
                batchBytes += allocation.bytes
                batch.add(allocation.value)
            }
            if (batch.isNotEmpty()) {
                ReportDispatcher.nextAllowedAt = now + 20_000L
            }
            batch
        }

        try {
            for (report in batch) {
                try {
                    ReportDispatcher.dispatch(report)
                } catch (e: Exception) {
                    LoggerHolder.w(
                        "HuHuSolteZo",
                        "report dispatch failed: ${e.javaClass.simpleName}"
                    )
                }
            }
        } finally {
            synchronized(ReportDispatcher) {
                ReportDispatcher.paused = false
                val now = SystemClock.elapsedRealtime()
                // When a session refresh is needed the next flush comes 5 s later; otherwise at
                // nextAllowedAt, or now if that has passed.
                ReportDispatcher.scheduleFlush(
                    if (ReportDispatcher.needsSessionRefresh()) {
                        now + 5_000L
                    } else {
                        maxOf(now, ReportDispatcher.nextAllowedAt)
                    }
                )
            }
        }
    }
}
