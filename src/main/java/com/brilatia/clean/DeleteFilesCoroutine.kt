/*
 * Deletes a batch of entries and reports to a DeleteCallback on the main dispatcher. It first sums
 * every entry's size, then deletes each readable entry through deleteRecursively. Entries are
 * either removed or moved to the recycle bin file by file, and the overall result turns false once
 * any call returns false.
 */
package com.brilatia.clean

import app.clean.CleanFileUtils
import com.google.android.gms.measurement.internal.z0_2
import file2.FileEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import recyclebin.RecycleBinManager

suspend fun deleteFiles(files: Array<FileEntry>, callback: DeleteCallback, stepLen: Int, moveToRecycleBin: Boolean) {
    val start = System.currentTimeMillis()
    var totalSize = 0L
    // Directories count with their full contents, the same way deleteSize adds them.
    for (e in files) {
        if (e.isFile) {
            totalSize += e.length
        } else {
            totalSize += CleanFileUtils.getTotalSize(e)
        }
    }
    z0_2.b("删除文件，计算大小", "calListSize cost: ${System.currentTimeMillis() - start}")
    var deleteSize = 0L
    var deleteResult = true
    val deleteStart = System.currentTimeMillis()
    // onFinished fires once, before any entry is deleted.
    withContext(Dispatchers.Main) {
        callback.onFinished()
    }
    files.forEachIndexed { index, file ->
        if (file.exists() && file.canRead()) {

            deleteSize += if (file.isFile) {
                file.length
            } else {
                CleanFileUtils.getTotalSize(file)
            }
            // The call comes before && so every entry is still attempted after an earlier failure.
            deleteResult = deleteRecursively(file, moveToRecycleBin) && deleteResult
            // Reports at index 0 and then at every stepLen-th entry, e.g. stepLen 3 gives 0, 3, 6;
            // stepLen must be positive.
            if (index % stepLen == 0) {
                val totalSizeFinal = totalSize
                val deleteSizeFinal = deleteSize
                withContext(Dispatchers.Main) {
                    callback.onProgress(totalSizeFinal, deleteSizeFinal, totalSizeFinal - deleteSizeFinal)
                }
            }
        }
    }
    withContext(Dispatchers.Main) {
        callback.onResult(deleteSize, deleteResult)
    }
    val cost = System.currentTimeMillis() - deleteStart
    z0_2.b("HomeFragmentLog", "删除结果: $deleteResult, 花费时间: $cost")
}

/**
 * Directories in recycle-bin mode are walked so each file goes to the trash, then the emptied
 * directory itself is deleted.
 */
fun deleteRecursively(file: FileEntry, useRecyclerBin: Boolean): Boolean {
    var result = true
    if (file.isFile) {
        if (useRecyclerBin) {
            val recyclerBinPath = RecycleBinManager.trashDir
            RecycleBinManager.moveToTrash(file.path)
        } else {
            result = file.delete()
        }
    } else {
        if (useRecyclerBin) {
            file.listFiles2().forEach {
                result = deleteRecursively(it,useRecyclerBin) && result
            }
            result = file.delete() && result
        } else {
            result = file.deleteRecursively()
        }
    }
    return result
}
