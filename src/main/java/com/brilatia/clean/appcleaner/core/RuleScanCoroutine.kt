/*
 * Scans all top-level definitions of one rule concurrently, waits for every one, and groups the
 * nodes in definition order.
 */
package com.brilatia.clean.appcleaner.core

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.scanRule(rule: CleanRule, continuation: CancellableContinuation<List<RubbishGroup>>, appCleaner: AppCleaner, listener: ScanListener, scanContext: ScanContext): RubbishGroup {
    val nodes = rule.rubbish.map { node ->
        async {
            scanRubbish(appCleaner, rule, node, scanContext, continuation, listener)
        }
    }.awaitAll()
    val rubbishGroup = RubbishGroup(rule.id, nodes)
    // The size is stored and the group reported only while the continuation is active; the group
    // is returned regardless.
    if (continuation.isActive) {
        appCleaner.lastScanSizes[rule.id] = rubbishGroup.getTotalSize()
        listener.onGroupFound(rule, rubbishGroup)
    }
    return rubbishGroup
}
