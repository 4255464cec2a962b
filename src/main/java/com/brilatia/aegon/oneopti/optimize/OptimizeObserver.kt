/*
 * Lets a scanner report a found item together with its progress value.
 */
package com.brilatia.aegon.oneopti.optimize

interface OptimizeObserver {
    fun notifyOptimizationFound(entity: RubbishScanItem, process: Int)
}
