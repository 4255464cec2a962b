/*
 * Suspends until a list of large files is ready, taken from BigFileScanner's cache or from a scan.
 * The cache is used only when requested, non-empty and no scan is running. Otherwise a listener is
 * registered, and a scan starts on the IO dispatcher unless one is already underway, in which case
 * that scan's result is awaited. Either path resumes the continuation with toFileList's output.
 */
package com.brilatia.clean

import android.os.IBinder
import com.brilatia.clean.picturevideoclean.CleanSizeRecorder
import com.google.android.gms.measurement.internal.z0_2
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object FileScanner {
suspend fun scanFiles(useCache: Boolean): ArrayList<File> = suspendCancellableCoroutine {
    val haveCache = BigFileScanner.getInstance().mBigFileCache.isNotEmpty()
    val isFileScanning = BigFileScanner.getInstance().scanning
    z0_2.b("CusTag","begin scan, useCache: $useCache, haveCache: $haveCache, isFileScanning:$isFileScanning")

    if (useCache && haveCache && !isFileScanning) {
        val cc = BigFileScanner.getInstance().mBigFileCache
        z0_2.b("FileScanManager", "use cache, cache size: ${cc.size}")
        val value = toFileList(cc)
        // The isActive check keeps a cancelled caller from being resumed.
        if (it.isActive) {
            it.resume(value)
        }
        return@suspendCancellableCoroutine
    }

    BigFileScanner.getInstance().apply {
        addListener(object : IFileScanCallback {
            override fun onCleanFinished() {
            }

            // The result is filtered to SubBigfileInfo, its video and image sizes are recorded,
            // and it is then converted to files.
            override fun onFileListFound(type: Int, files: MutableList<Any?>?) {
                val result = files?.filterIsInstance<SubBigfileInfo>()
                z0_2.b("FileScanManager", "scan finish. size: ${result?.size}")
                CleanSizeRecorder.saveVideoSize(result.orEmpty())
                CleanSizeRecorder.saveImageSize(result.orEmpty())
                val value = toFileList(result)
                if (it.isActive) {
                    it.resume(value)
                }
            }

            override fun onBigfileFound(size: Long, info: SubBigfileInfo) {
                z0_2.b("FileScanManager", "scan file change: ${info.pathList?.first()}")
            }

            override fun onScanProgress(progress: Int) {
                z0_2.b("FileScanManager", "scan change: $progress")
            }

            override fun asBinder(): IBinder? = null
        })
        // While a scan is already running, no new one starts; the listener just receives that
        // scan's result.
        when (scanning) {
            false -> {
                z0_2.b("FileScanManager", "start scan...")
                kotlin.runCatching {
                    // The launch uses a fresh scope, so cancelling the caller does not stop the
                    // scan.
                    CoroutineScope(Dispatchers.IO).launch {
                        BigFileScanner.getInstance().startScan()
                    }
                }.onFailure { throwable ->
                    throwable.printStackTrace()
                }
            }
            else -> {}
        }
    }
}
}
