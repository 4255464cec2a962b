/*
 * Resolves the requested rule ids and scans every known rule concurrently with one shared
 * ScanContext. It then resumes the caller's continuation with the groups in request order.
 */
package com.brilatia.clean.appcleaner.core

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlin.coroutines.resume

suspend fun CoroutineScope.scanAllRules(ruleIDs: List<String>, continuation: CancellableContinuation<List<RubbishGroup>>, listener: ScanListener, guessTotalSize: Long, maxScanSeconds: Int, appCleaner: AppCleaner) {
    val rules = mutableListOf<CleanRule>()
    // Unknown ids are reported through onPathScanned and skipped.
    ruleIDs.forEach { id ->
        val rule = appCleaner.rulesById[id]
        if (rule == null) {
            listener.onPathScanned(id)
        }
        if (rule != null) {
            rules.add(rule)
        }
    }
    // With no known rule the continuation resumes immediately with an empty list.
    if (rules.isEmpty()) {
        continuation.resume(emptyList())
    } else {
        // A cancelled continuation is left alone, so nothing after this runs.
        if (continuation.isCancelled) {
            return
        }
        listener.onScanCompleted()
        val scanContext = ScanContext(
            continuation = continuation,
            listener = listener,
            totalBytes = guessTotalSize,
            timeoutSeconds = maxScanSeconds
        )
        val result = mutableListOf<RubbishGroup>()
        // Every rule is scanned in its own child coroutine, even once the continuation is no longer active
        val tasks = rules.map { rule ->
            if (continuation.isActive) {
                listener.onRuleStarted(rule)
            }
            async {
                scanRule(rule, continuation, appCleaner, listener, scanContext)
            }
        }
        result.addAll(tasks.awaitAll())
        // Resumed only while active, so a continuation that is already cancelled or completed is
        // not resumed here.
        if (continuation.isActive) {
            listener.onScanStateChanged(scanContext.isTimeout())
            continuation.resume(result)
        }
    }
}
