/*
 * Base optimization step: priority 0, progress equal to weight as a percentage (1f gives 100, 0f
 * gives 0), and an optimize that resumes at once.
 */
package app.oneclick.optimize

import com.brilatia.aegon.oneopti.optimize.OptimizeObservers
import com.brilatia.aegon.oneopti.optimize.ScanResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class OptiItem(
    optimizeObserver: OptimizeObservers,
    private val weight: Float
) {
    companion object {
        @JvmStatic
        fun deliverResult(cont: CancellableContinuation<ScanResult>, scanResult: ScanResult) {
            // Skips continuations already resumed or cancelled, so a second callback does not
            // throw.
            if (cont.isActive) {
                cont.resume(scanResult)
            }
        }
    }

    open fun getPriority() = 0

    open fun getProgress(): Int {
        return (weight * 100).toInt()
    }

    open suspend fun optimize() = suspendCancellableCoroutine<ScanResult> { cont ->
        deliverResult(cont, ScanResult(getPriority(), -1, null, 12))
    }
}
