/*
 * Holds one optimizer for the whole process, with three scanners that share one OptimizeObservers,
 * so whatever any scanner reports reaches the same listeners. The instance is created lazily under
 * a lock. scanning is a plain flag that callers check and set.
 */
package com.brilatia.aegon.oneopti.optimize

import log.Logger2
import app.oneclick.optimize.AccelerateOptItem
import app.oneclick.optimize.GarbageOptiItem
import app.oneclick.optimize.OptiItem
import app.oneclick.optimize.SafelyOptiItem

class OneClickOptimize {

    companion object {
        val logger = Logger2("OneClickOptimize")
        val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OneClickOptimize() }

        fun addListener(listener: OptimizeListener) {
            lazyInstance.value.addListener(listener)
        }

        fun removeListener(listener: OptimizeListener) {
            lazyInstance.value.observers.removeListener(listener)
        }
    }

    val observers = OptimizeObservers()
    val scanners = arrayListOf<OptiItem>(SafelyOptiItem(observers), GarbageOptiItem(observers), AccelerateOptItem(observers))
    var scanning = false

    /**
     * This is read after a scan to give the score reported to listeners.
     */
    fun totalScore(): Int = scanners.sumOf { it.getProgress() }

    fun addListener(listener: OptimizeListener) {
        observers.addListener(listener)
    }
}
