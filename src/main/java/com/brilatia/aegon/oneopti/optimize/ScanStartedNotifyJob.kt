package com.brilatia.aegon.oneopti.optimize

import kotlinx.coroutines.CoroutineScope

// Coroutine body that tells every registered listener the scan has started.
fun OptimizeObservers.scanStartedNotifyJob(): suspend CoroutineScope.() -> Unit = {
    synchronized(listeners) {
        // Listeners are called one by one under the lock, so a slow one delays the rest.
        for (listener in listeners) {
            listener.onScanStarted()
        }
    }
}
