/*
 * Backs the video-clean screen. The companion lists files from two screenshot directories,
 * queryVideoFiles reads video paths from the media store, and detectAllVideos fills the three
 * CopyOnWriteArrayList fields and increments detectCount. Each *Data property refers to the same
 * object as its field.
 */
package com.brilatia.clean.picturevideoclean

import android.app.Application
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.clean.CleanFileUtils
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.PermissionDialogHelper
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class VideoCleanViewModel(private val application: Application) : AndroidViewModel(application) {

    companion object {

        /**
         * 扫描本地视频文件
         */
        fun scanVideoFiles(): List<File> {
            // The Pictures screenshot directory uses ImageFileFilter while the DCIM one uses
            // MediaFileFilter. The merged result lists the Pictures entries first.
            val screenshot = CleanFileUtils.listFilesFiltered(
                ScreenshotDirs.getPicturesScreenshotDir(), ImageFileFilter()
            )

            val dcim = CleanFileUtils.listFilesFiltered(
                ScreenshotDirs.getDcimScreenshotDir(), MediaFileFilter()
            )

            val mergedFiles = screenshot.toList() + dcim.toList()

            return (mergedFiles.sumOf { it.length() } to mergedFiles).second
        }
    }

    // 检测次数
    val detectCount = MutableLiveData<Int>()
    val detectCountData: MutableLiveData<Int> = detectCount

    // 合并去重后的全部文件
    val rootFiles = CopyOnWriteArrayList<File>()
    val rootFilesData = rootFiles

    // 本地目录中扫到的文件
    val videoFiles = CopyOnWriteArrayList<File>()
    val videoFilesData = videoFiles

    // 媒体库中查询到的视频文件
    val scannedFiles = CopyOnWriteArrayList<File>()
    val scannedFilesData = scannedFiles

    fun queryVideoFiles(): List<File> {
        // Without storage permission no query is made, and an empty list is returned after
        // logging.
        return if (!PermissionDialogHelper.hasStoragePermission()) {
            AppLogger.e("VideoCleanActivityLog|VideoCleanViewModel", "没有获取文件权限")
            emptyList()
        } else {
            val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

            val projection =
                arrayOf(
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME
                )

            val selection: String? = null
            val selectionArgs: Array<String>? = null

            // With no selection, every row of the external video collection is read, newest
            // DATE_TAKEN first. Only the DATA path column is used below.
            val sortOrder = "${MediaStore.Video.Media.DATE_TAKEN} DESC"

            val query = application.contentResolver.query(
                collection,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )

            // A null cursor from the resolver yields an empty list; cursor.use closes the cursor
            // once the rows are read.
            query?.let { cursor ->
                val pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                val resultList = mutableListOf<String>()

                cursor.use {
                    while (cursor.moveToNext()) {
                        // A row with a null DATA value is skipped.
                        val path = cursor.getString(pathIndex) ?: continue
                        resultList.add(path)
                    }
                }

                // Paths keep their query order, but entries are dropped if the file is gone, if
                // they fail isFileType, or if they lie under the excluded storage directory.
                val sizePair = (resultList.map { File(it) }
                    .filter {
                        it.exists() && CleanFileUtils.isFileType(it)
                                && !it.absolutePath.contains("/storage/emulated/0/ApkPure/")

                    })

                sizePair
            } ?: emptyList()
        }
    }

}
