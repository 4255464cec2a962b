/*
 * Runs one full scan. It notifies the start, runs the scanners on Dispatchers.IO, then reports the
 * score and an outcome taken from the last scanner result.
 */
package com.brilatia.aegon.oneopti.optimize

import kotlinx.coroutines.withContext

// Runs the scanners in order and stops at the first result other than -1
suspend fun OneClickOptimize.collectScanResults(results: MutableList<ScanResult>) {
    // Every result is appended, including the one that ends the loop, so the last element is the
    // one that decides the outcome.
    for (item in scanners) {
        val it = item.optimize()
        results.add(it)
        if (it.points != -1) break
    }
}

suspend fun OneClickOptimize.scanCoroutine() {
    observers.notifyScanStarted()
    val resultList = arrayListOf<ScanResult>()
    withContext(kotlinx.coroutines.Dispatchers.IO) {
        collectScanResults(resultList)
    }

    val score = totalScore()
    observers.notifyUpdateScore(score)
    // The deciding result is removed, so listeners get only the earlier ones. A value of -1 means
    // finished, -2 means canceled, and anything else is an error. For example, [-1, 5] reports
    // error 5 with [-1].
    val state: Int = resultList.removeLastOrNull()?.points ?: 0

    when (state) {
        -2 -> {
            OneClickOptimize.logger.info("Scan cancel or error, score[$score].")
            observers.notifyScanCanceled(resultList)
        }
        -1 -> {
            OneClickOptimize.logger.info("Scan finish, score[$score].")
            observers.notifyScanFinished(score, resultList)
        }
        else -> {
            OneClickOptimize.logger.info("Scan cancel or error, score[$score].")
            observers.notifyScanError(state, resultList)
        }
    }
    System.currentTimeMillis()
    // This is cleared last so that OneClickOptiActivity can start another scan.
    scanning = false
}
