/*
 * Tracks one scan's progress against an expected byte total. It stops reporting once the coroutine
 * is inactive or the time limit passes, and it forwards each counted file to the listener.
 */
package com.brilatia.clean.appcleaner.core

import android.util.Log
import kotlinx.coroutines.CancellableContinuation
import file2.FileEntry
import util.SizeUtils

class ScanContext(
    val continuation: CancellableContinuation<*>,
    private val listener: ScanListener,
    private val totalBytes: Long,
    private val timeoutSeconds: Int
) {
    private var scannedBytes = 0L
    private val startTime = System.currentTimeMillis()

    private val scannedPaths = HashSet<String>()

    val isRunning: Boolean
        get() = continuation.isActive && !isTimedOut

    fun getProgress(): Int {
        if (totalBytes == 0L) {
            return 99
        }
        // For 512 of 1024 bytes the ratio is 50.0. Any result is capped at 99, so this never
        // reports 100.
        val progress = SizeUtils.round((scannedBytes.toDouble() / totalBytes * 100))
        return if (progress > 99) 99 else progress
    }

    fun isTimeout(): Boolean = isTimedOut

    val isTimedOut: Boolean get() {
        // Uses integer division, so with a limit of 30 the scan counts as timed out only once 31
        // full seconds have passed.
        return (System.currentTimeMillis() - startTime) / 1000 > timeoutSeconds
    }

    fun recordFile(rule: CleanRule, define: RubbishDefinition, file: FileEntry) {
        // A repeated path is only logged, so its size is still added again below.
        if (scannedPaths.contains(file.getPath())) {
            Log.d("ScanContext", "已扫描过的文件：$file")
        }
        // Directories are neither recorded nor counted.
        if (file.isFile()) {
            scannedPaths.add(file.getPath())
            scannedBytes += file.getLength()
            if (continuation.isActive) {
                listener.onFileScanned(rule, define, file, getProgress())
            }
        }
    }
}
