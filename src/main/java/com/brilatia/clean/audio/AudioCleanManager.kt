/*
 * Holds the filtered list of type-3 entries and hands it to callers through getFiles, which
 * suspends until the list is ready. getFiles answers from the cache when it is filled, builds it
 * from the scanner's finished cache when that has entries, and otherwise waits for a scan,
 * starting one only when none is already running. Each time it rebuilds the cache it also stores
 * the total size in GarbagePrefs under "audio_size".
 */
package com.brilatia.clean.audio

import com.brilatia.clean.BigFileScanner
import com.brilatia.clean.IFileScanCallback
import com.brilatia.clean.SubBigfileInfo
import garbage2.GarbagePrefs
import android.os.IBinder
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object AudioCleanManager {
    /**
     * Shared with ScanFinishedCoroutine, which clears and refills it; being copy-on-write, it can
     * be iterated while another coroutine is changing it without throwing
     * ConcurrentModificationException.
     */
    val audioFiles = CopyOnWriteArrayList<SubBigfileInfo>()

    /**
     * Returns a new list with the entries whose type is 3; the input list is left unchanged.
     */
    fun filterAudioFiles(bList: List<SubBigfileInfo>): ArrayList<SubBigfileInfo> {
        val audioFiles = ArrayList<SubBigfileInfo>()
        for (bFile in bList) {
            if (bFile.type == 3) {
                audioFiles.add(bFile)
            }
        }
        return audioFiles
    }

    /**
     * Sums the sizes of the cached entries at the moment it is called, giving 0 when the cache is
     * empty.
     */
    fun getTotalSize(): Long {
        var totalSize = 0L
        audioFiles.forEach {
            totalSize += it.size
        }
        return totalSize
    }

    suspend fun getFiles(): List<SubBigfileInfo> = suspendCancellableCoroutine { continuation ->
        // 返回已扫描的文件列表（如果可用）
        if (audioFiles.isNotEmpty()) {
            if (continuation.isActive) {
                // Resumes with a copy, so later clearing of the cache does not change the list the
                // caller got.
                continuation.resume(audioFiles.toList())
            }
        } else {
            var startScan = false
            // While a scan is running, neither the scanner's cache nor a new scan is used; the
            // listener below waits for the running scan to report.
            if (!BigFileScanner.getInstance().scanning) {
                val fileResults = BigFileScanner.getInstance().mBigFileCache
                // 有可能给出空列表。
                if (fileResults.isNotEmpty()) {
                    // Filters on an IO coroutine, then resumes the caller; the isActive check
                    // skips resuming when the caller has already been cancelled.
                    CoroutineScope(Dispatchers.IO).launch {
                        audioFiles.clear()
                        audioFiles.addAll(filterAudioFiles(BigFileScanner.getInstance().mBigFileCache))
                        val _totalSize = getTotalSize()
                        val editor = GarbagePrefs.prefs.edit()
                        editor.putLong("audio_size", _totalSize)
                        editor.apply()
                        if (continuation.isActive) {
                            continuation.resume(audioFiles.toList())
                        }
                    }
                    // Returning here means no listener is registered on this path.
                    return@suspendCancellableCoroutine
                }
                // 如果没有扫描结果，则启动扫描 (after the listener below is added: startScan reports
                // its result before it returns)
                startScan = true
            }

            // 否则设置回调以获取扫描结果
            BigFileScanner.getInstance().addListener(object : IFileScanCallback {
                override fun onCleanFinished() {
                }

                override fun onScanProgress(progress: Int) {
                }

                // filterIsInstance drops nulls and non-matching items; a null files argument
                // leaves fileList null, which ScanFinishedCoroutine treats as an empty list.
                override fun onFileListFound(type: Int, files: MutableList<Any?>?) {
                    val fileList = files?.filterIsInstance<SubBigfileInfo>()
                    val listener = this
                    CoroutineScope(Dispatchers.IO).launch {
                        // This call needs one result. The listener is dropped here, as removing it
                        // inside the scanner's loop over its listeners would break that loop.
                        BigFileScanner.getInstance().removeListener(listener)
                        ScanFinishedCoroutine(fileList, continuation).run()
                    }
                }

                override fun onBigfileFound(size: Long, info: SubBigfileInfo?) {
                }

                override fun asBinder(): IBinder? {
                    return null
                }
            })
            // The scan is started only after the listener is registered, so a result delivered
            // during startScan still reaches it.
            if (startScan) BigFileScanner.getInstance().startScan()
        }
    }
}
