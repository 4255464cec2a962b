/*
 * Priority-1 step with zero progress weight that scans nothing: optimize reports one found item to
 * the observer, then resumes immediately with a result carrying no scan item.
 */
package app.oneclick.optimize

import com.brilatia.aegon.oneopti.optimize.OptimizeObservers
import com.brilatia.aegon.oneopti.optimize.RubbishScanItem
import com.brilatia.aegon.oneopti.optimize.ScanResult
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LogTags
import logging.Logger2

class SafelyOptiItem(private val optimizeObserver: OptimizeObservers) : OptiItem(optimizeObserver, 0f) {
    private companion object {
        private val logTag = LogTags.ONE_CLICK_OPTIMIZE
        private val logger = Logger2("$logTag|SafelyOptiItem")
    }

    override fun getPriority() = 1

    /**
     * Resumes inside the block, so the caller never waits on outside work.
     */
    override suspend fun optimize() = suspendCancellableCoroutine<ScanResult> { cont ->
        val safelyScanItem = RubbishScanItem(6, null)
        optimizeObserver.notifyOptimizationFound(
            safelyScanItem,
            10
        )
        deliverResult(cont, ScanResult(getPriority(), -1, null, 12))
    }
}
