/*
 * Sends scan events out to the registered OptimizeListeners. Each notify method launches a new
 * MainScope coroutine, so listeners run on the main thread after the notify call returns. Each one
 * walks the list while holding its lock, and addListener and removeListener take the same lock.
 */
package com.brilatia.aegon.oneopti.optimize

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class OptimizeObservers : OptimizeObserver {

    /**
     * Every access in this class is guarded by synchronized(listeners).
     */
    internal val listeners = ArrayList<OptimizeListener>()

    override fun notifyOptimizationFound(entity: RubbishScanItem, process: Int) {
        // The found item itself is not passed on; listeners receive only the progress value.
        MainScope().launch {
            synchronized(listeners) {
                listeners.forEach { it.onOptimizationFound(process) }
            }
        }
    }

    fun notifyUpdateScore(score: Int) {
        MainScope().launch {
            synchronized(listeners) {
                listeners.forEach { it.onScoreUpdated(score) }
            }
        }
    }

    fun notifyScanFinished(score: Int, results: List<ScanResult>) {
        MainScope().launch {
            synchronized(listeners) {
                listeners.forEach { it.onScanFinished(score, results) }
            }
        }
    }

    fun notifyScanCanceled(results: List<ScanResult>) {
        MainScope().launch {
            synchronized(listeners) {
                listeners.forEach { it.onScanCanceled(results) }
            }
        }
    }

    fun notifyScanError(points: Int, results: List<ScanResult>) {
        MainScope().launch {
            synchronized(listeners) {
                listeners.forEach { it.onScanError(points, results) }
            }
        }
    }

    fun addListener(observer: OptimizeListener) {
        synchronized(listeners) {
            // Adding a listener that is already registered does nothing, so each listener gets
            // each event once.
            if (listeners.contains(observer)) {
                return
            }
            listeners.add(observer)
        }
    }

    fun removeListener(observer: OptimizeListener) {
        synchronized(listeners) {
            listeners.remove(observer)
        }
    }

    fun notifyScanStarted() {
        MainScope().launch {
            synchronized(listeners) {
                listeners.forEach { it.onScanStarted() }
            }
        }
    }
}
