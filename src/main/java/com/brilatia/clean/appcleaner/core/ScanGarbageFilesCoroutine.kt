/*
 * Scans every pattern of one rubbish definition concurrently, with one async task per pattern in
 * the caller's scope. Once every task has finished, it resumes the given continuation with all
 * matches.
 */
package com.brilatia.clean.appcleaner.core

import file2.FileEntry
import java.util.Collections
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.scanGarbageFiles(
    define: RubbishDefinition,
    continuation: CancellableContinuation<List<FileEntry>>,
    scanContext: ScanContext,
    cleaner: AppCleaner,
    rule: CleanRule,
) {
    // Synchronized because the async tasks may append from several threads at once, depending on
    // the dispatcher.
    val result = Collections.synchronizedList(mutableListOf<FileEntry>())
    define.patterns.map {
        async {
            scanPattern(
                scanContext = scanContext,
                cleaner = cleaner,
                pattern = it,
                rule = rule,
                define = define,
                result = result
            )
        }
    }.awaitAll()
    continuation.resume(result)
}
