package com.brilatia.aegon.oneopti.optimize

import kotlinx.coroutines.CoroutineScope

// Coroutine body that reports the final score to every registered listener.
fun OptimizeObservers.scanFinishedNotifyJob(score: Int, results: List<ScanResult>): suspend CoroutineScope.() -> Unit = {
    synchronized(listeners) {
        // Every listener receives the same score and results list, in the list's iteration order.
        for (listener in listeners) {
            listener.onScanFinished(score, results)
        }
    }
}
