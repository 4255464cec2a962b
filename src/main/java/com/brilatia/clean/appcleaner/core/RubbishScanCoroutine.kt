/*
 * Scans one definition and reports the resulting node with the current progress to the listener,
 * but only while the overall continuation is still active.
 */
package com.brilatia.clean.appcleaner.core

import kotlinx.coroutines.CancellableContinuation

internal suspend fun scanRubbish(appCleaner: AppCleaner, rule: CleanRule, node: RubbishDefinition, scanContext: ScanContext, continuation: CancellableContinuation<List<RubbishGroup>>, listener: ScanListener): RubbishNode {
    val rubbishNode =
        appCleaner.scan(rule, node, scanContext)
    if (continuation.isActive) {
        listener.onItemFound(rule, rubbishNode, scanContext.getProgress())
    }
    return rubbishNode
}
