/*
 * Callbacks for a scan's progress and outcome. The three end-of-scan callbacks do nothing by
 * default.
 */
package com.brilatia.aegon.oneopti.optimize

interface OptimizeListener {
    fun onScanError(points: Int, results: List<ScanResult>) {}
    fun onScanCanceled(results: List<ScanResult>) {}
    fun onScanFinished(score: Int, results: List<ScanResult>) {}
    fun onOptimizationFound(process: Int)
    fun onScoreUpdated(score: Int)
    fun onScanStarted()
}
