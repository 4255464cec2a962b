package com.brilatia.aegon.oneopti.optimize

import kotlinx.coroutines.CoroutineScope

// Coroutine body that reports a scan error to every registered listener.
fun OptimizeObservers.scanErrorNotifyJob(code: Int, results: List<ScanResult>): suspend CoroutineScope.() -> Unit = {
    synchronized(listeners) {
        // The lock is held across the whole loop, and every listener gets the same code and
        // results.
        for (listener in listeners) {
            listener.onScanError(code, results)
        }
    }
}
