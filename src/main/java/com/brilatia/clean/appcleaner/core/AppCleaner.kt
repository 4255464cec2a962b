/*
 * Turns a rule's RubbishDefinition tree into a RubbishNode tree of matched files. scan recurses
 * through definitions without patterns and hands those with patterns to scanGarbageFiles on the IO
 * dispatcher. visitNode and collectMatches add each file found to a caller's list and record it on
 * the shared ScanContext, and they stop once that context is no longer running.
 */
package com.brilatia.clean.appcleaner.core

import android.content.Context
import file2.FileEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2
import java.util.Stack

class AppCleaner(val context: Context) {
    companion object {
        @JvmField
        val globMetaChars = charArrayOf('*', '[', '?', '(', '|', '{')

        /** A byte count as text for logs, e.g. 1536 gives "1.5 KB". */
        @JvmStatic
        fun getSizeString(size: Long): String {
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            var value = size.toDouble()
            var unit = 0
            // Divides by 1024 until the value is under 1024 or the unit reaches TB. For example,
            // 1048576 takes two steps and becomes "1.0 MB", while values below 1024, negatives
            // included, print as whole bytes.
            while (value >= 1024 && unit < units.size - 1) {
                value /= 1024
                unit++
            }
            return if (unit == 0) "$size B" else String.format(java.util.Locale.US, "%.1f %s", value, units[unit])
        }
    }

    val logger = Logger2("AppCleaner")
    /**
     * Built once at construction; if two rules share an id, the later one in AppCleanRules.rules
     * wins.
     */
    val rulesById = HashMap<String, CleanRule>()
    val lastScanSizes = HashMap<String, Long>()

    init {
        for (rule in AppCleanRules.rules) {
            rulesById[rule.id] = rule
        }
    }

    fun collectMatches(rule: CleanRule, node: RubbishDefinition, file: FileEntry, fileEntries: MutableList<FileEntry>, scanContext: ScanContext) {
        // Depth-first walk with an explicit stack, so deep directory trees don't grow the call
        // stack; entries pushed last are popped first.
        val stack = Stack<FileEntry>()
        stack.push(file)
        while (stack.isNotEmpty()) {
            if (!scanContext.isRunning) {
                scanContext.isTimeout()
                return
            }
            val pop = stack.pop()
            if (pop.isFile) {
                scanContext.recordFile(rule, node, pop)
                fileEntries.add(pop)
            }
            if (pop.isDirectory) {
                for (fileEntry in pop.listFiles2()) {
                    stack.push(fileEntry)
                }
            }
        }
    }

    fun visitNode(rule: CleanRule, node: RubbishDefinition, path: FileEntry, fileEntries: MutableList<FileEntry>, scanContext: ScanContext) {
        if (!scanContext.isRunning) {
            scanContext.isTimeout()
            return
        }
        if (path.isFile) {
            scanContext.recordFile(rule, node, path)
            fileEntries.add(path)
        } else {
            if (!scanContext.isRunning) {
                scanContext.isTimeout()
            } else {
                collectMatches(rule, node, path, fileEntries, scanContext)
            }
        }
    }

    suspend fun scan(rule: CleanRule, node: RubbishDefinition, scanContext: ScanContext): RubbishNode {
        val nodeId = node.id
        // A node without patterns only groups the results of its children
        if (node.patterns.isEmpty()) {
            val ruleId = rule.id
            val files: MutableList<FileEntry> = mutableListOf()
            val children: List<RubbishDefinition> = node.children
            val subNodes: MutableList<RubbishNode> = mutableListOf()
            for (item in children) {
                // Children are scanned one after another, and a grouping node keeps an empty file
                // list of its own.
                subNodes.add(scan(rule, item, scanContext))
            }
            return RubbishNode(nodeId, node, ruleId, node.recursive, files, subNodes)
        }
        // Suspends until scanGarbageFiles, which is given the continuation, resumes it with the
        // matched files; the job runs in a new scope, not as a child of this coroutine.
        val itemPaths = suspendCancellableCoroutine<List<FileEntry>> { coroutine ->
            CoroutineScope(Dispatchers.IO).launch { scanGarbageFiles(node, coroutine, scanContext, this@AppCleaner, rule) }
        }
        return RubbishNode(nodeId, node, rule.id, node.recursive, itemPaths.toMutableList(), emptyList())
    }
}
