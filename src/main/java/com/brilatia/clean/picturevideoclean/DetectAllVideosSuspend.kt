/*
 * Refreshes the video view model from three sources: media store rows go into scannedFiles and the
 * companion's directory scan goes into videoFiles. A folder scan adds a third set, and all three
 * are merged into rootFiles before detectCount is incremented.
 */
package com.brilatia.clean.picturevideoclean

import app.clean.CleanFileUtils
import com.brilatia.clean.FileScanner
import com.google.android.gms.measurement.internal.z0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 检测全部视频：合并媒体库、本地目录与文件夹扫描的结果，
 * 按修改时间倒序去重后更新列表，并在主线程增加检测次数
 */
suspend fun VideoCleanViewModel.detectAllVideos() {
    // 获取媒体库中的文件
    val mediaStoreFiles = queryVideoFiles()
    scannedFiles.clear()
    scannedFiles.addAll(mediaStoreFiles)

    // 获取本地文件系统文件
    val localFiles = VideoCleanViewModel.scanVideoFiles()
    videoFiles.clear()
    videoFiles.addAll(localFiles)

    // 获取文件夹中的文件
    val folderFiles = FileScanner.scanFiles(true)
    // After sorting newest first, distinctBy keeps the first copy of each absolute path; for
    // example, files modified at 300 and 100 come out in the order 300, 100.
    val allFolderFiles = folderFiles.filter { it != null && CleanFileUtils.isFileType(it) }
    // 合并所有文件，按修改时间倒序排序并去重
    val allVideos = (allFolderFiles + localFiles + mediaStoreFiles)
        .sortedWith(FileModifiedComparator())
        .distinctBy { it.absolutePath }
    z0_2.b("VideoCleanActivityLog|VideoCleanViewModel", "root file num: ${allVideos.size}, begin detection")
    rootFiles.clear()
    rootFiles.addAll(allVideos)
    withContext(Dispatchers.Main) {
        // A null count becomes 1, otherwise it grows by one (2 becomes 3). LiveData.value must be
        // set on the main thread, hence the context switch.
        detectCount.value = (detectCount.value?.plus(1) ?: 1)
    }
}
