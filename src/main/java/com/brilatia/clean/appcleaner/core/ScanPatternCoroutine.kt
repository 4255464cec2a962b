package com.brilatia.clean.appcleaner.core

import com.brilatia.aegon.utils.DownloadCompletionHelper
import file2.FileEntry
import file2.FileEntryFactory
import java.util.Stack
import java.util.regex.Pattern
import util.joinPath

/**
 * Expands one pattern into matching entries and appends them to result in one step at the end. A
 * scan that is already stopped returns without adding anything.
 */
internal fun scanPattern(
    scanContext: ScanContext,
    cleaner: AppCleaner,
    pattern: String,
    rule: CleanRule,
    define: RubbishDefinition,
    result: MutableList<FileEntry>,
) {
    //终止扫描
    if (!scanContext.isRunning) {
        val reason = if (scanContext.isTimedOut) "timeout" else "canceled"
        cleaner.logger.d("AppCleaner", "Pattern scan: stop - $reason")
        return
    }

    // Try to split into a base static path and the glob part
    val firstGlob = pattern.indexOfAny(AppCleaner.globMetaChars)
    if (firstGlob < 0) {
        // No glob chars: exact file/dir check
        val exactEntry = FileEntryFactory.fromPath(cleaner.context, pattern)
        if (exactEntry != null && exactEntry.exists()) {
            cleaner.visitNode(rule, define, exactEntry, result, scanContext)
        }
        return
    }

    // Compute base directory (static prefix before first glob char)
    val lastSlashBeforeGlob = pattern.lastIndexOf("/", firstGlob).let { if (it < 0) 0 else it }
    val basePath = pattern.substring(0, lastSlashBeforeGlob)
    val suffixPattern = pattern.substring(lastSlashBeforeGlob)

    val baseEntry = FileEntryFactory.fromPath(cleaner.context, basePath)
    if (baseEntry == null || !baseEntry.exists()) return

    // Manual glob match using a work stack, without java.nio.Path
    val collected = mutableListOf<FileEntry>()
    val globWorkStack =
        Stack<Pair<FileEntry, String>>() // Stack<(current dir, remaining pattern)>
    globWorkStack.push(baseEntry to suffixPattern)

    workLoop@ while (globWorkStack.isNotEmpty()) {
        // This is a var because a literal segment advances currentEntry in place instead of
        // pushing new work.
        var (currentEntry, remainingPatternRaw) = globWorkStack.pop()
        val fullPatternPath = joinPath(currentEntry.path, remainingPatternRaw)

        // Accepts both slash kinds. The leading slash of a suffix yields an empty first segment,
        // which is skipped below.
        val segments = remainingPatternRaw.split(Regex("[/\\\\]")).toMutableList()
        if (!scanContext.isRunning) {
            val reason = if (scanContext.isTimedOut) "timeout" else "canceled"
            cleaner.logger.d("AppCleaner", "pattern[$fullPatternPath]->file paths: size[$segments.size] stop - $reason")
            break
        }
        while (segments.isNotEmpty()) {
            if (!scanContext.isRunning) {
                val reason = if (scanContext.isTimedOut) "timeout" else "canceled"
                cleaner.logger.d("AppCleaner", "pattern[$fullPatternPath]->file paths: size[$segments.size] stop - $reason")
                break@workLoop
            }
            val segment = segments.removeFirst()
            if (segment.isEmpty()) continue

            // `**` globstar: match every descendant of currentEntry against the full pattern
            if (segment == "**") {
                // Built from the full path, so this regex is matched against whole lowercased
                // paths, not just names.
                val segmentRegex = DownloadCompletionHelper.parseSyntaxPattern("glob:$fullPatternPath")
                val matchedFiles = ArrayList<FileEntry>()
                var pathsCollectedByLoop: List<FileEntry> = matchedFiles
                val descendantStack = Stack<FileEntry>()
                descendantStack.push(currentEntry)
                while (descendantStack.isNotEmpty()) {
                    val entry = descendantStack.pop()
                    // Paths are compared in lowercase.
                    val path = entry.path.lowercase()
                    if ((segmentRegex.owner as Pattern).matcher(path).matches()) {
                        if (entry.isDirectory()) {
                            cleaner.collectMatches(rule, define, entry, matchedFiles, scanContext)
                        } else {
                            // scan no longer active: drop everything found by this globstar
                            if (!scanContext.continuation.isActive) {
                                // Directories matched by this globstar and added to matchedFiles
                                // are dropped as well. Entries already in collected stay.
                                pathsCollectedByLoop = emptyList()
                                break
                            }
                            scanContext.recordFile(rule, define, entry)
                            matchedFiles.add(entry)
                        }
                    }
                    // Descends into every directory, matched or not, so the whole subtree under
                    // currentEntry is walked.
                    if (entry.isDirectory()) {
                        entry.listFiles2().forEach { child -> descendantStack.push(child) }
                    }
                }
                collected += pathsCollectedByLoop
                // The globstar regex already covers all later segments, so none of them are
                // processed separately.
                break
            } else if (segment.indexOfAny(AppCleaner.globMetaChars) >= 0) {
                // globstar handled above; for segment-with-glob we match children by wildcard
                // Simple wildcard match on entry name
                val regex = DownloadCompletionHelper.parseSyntaxPattern("glob:${segment}")
                val children = currentEntry.listFiles2().filter { child ->
                    val name = child.name.lowercase()
                    (regex.owner as Pattern).matcher(name).matches()
                }
                if (segments.isEmpty()) {
                    // terminal: visit the matched entries
                    children.forEach { child -> cleaner.visitNode(rule, define, child, collected, scanContext) }
                } else {
                    // continue deeper: push children with remaining segments unchanged
                    children.forEach { child ->
                        globWorkStack.push(child to segments.joinToString("/"))
                    }
                }
                break // we've pushed or collected; do not continue loop for this current
            } else {
                val nextPath = currentEntry.path + "/" + segment
                val nextEntry = FileEntryFactory.fromPath(cleaner.context, nextPath)
                if (nextEntry == null || !nextEntry.exists()) {
                    // A missing literal component ends only this branch; other entries on the work
                    // stack still run.
                    break
                }
                if (segments.isEmpty()) {
                    // terminal: visit the matched entry
                    cleaner.visitNode(rule, define, nextEntry, collected, scanContext)
                } else {
                    // continue deeper into the matched entry with the remaining segments
                    currentEntry = nextEntry
                }
                continue
            }
        }
    }

    // Also reached after a stop breaks the loop, so partial matches are still appended.
    result += collected
}
