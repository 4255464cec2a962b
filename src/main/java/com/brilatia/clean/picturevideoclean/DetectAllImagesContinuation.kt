/*
 * Rebuilds the picture-clean view model's file lists in four timed steps. It reads image paths
 * from MediaStore and collects files from the Pictures and DCIM screenshot folders. It merges both
 * with FileScanner results into one newest-first list with no repeated paths, stores that as
 * allFiles, and stores the part whose path contains /cache/ as cacheFiles. The merged list then
 * feeds DuplicateDetectUtils for picture duplicate groups, and detectSucc raises the completion
 * count.
 */
package com.brilatia.clean.picturevideoclean

import android.net.Uri
import android.provider.MediaStore.Images
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.PermissionDialogHelper
import com.brilatia.clean.FileScanner
import com.brilatia.clean.duplicate.DuplicateDetectUtils
import com.google.android.gms.measurement.internal.z0_2
import app.clean.CleanFileUtils
import app.clean.FileType
import java.io.File

private const val TAG = "PictureCleanActivityLog|PictureCleanViewModel"

suspend fun PictureCleanViewModel.detectAllImages() {
    val startTime = System.currentTimeMillis()

    // 一、查询媒体库中的所有图片
    val startTimeStep1 = System.currentTimeMillis()
    // Without storage permission, step 1 yields an empty list; screenshots and scanned files are
    // still gathered.
    val mediaDirs: List<File> = if (!PermissionDialogHelper.hasStoragePermission()) {
        AppLogger.e(TAG, "没有获取文件权限")
        listOf<File>()
    } else {
        val collection: Uri = Images.Media.EXTERNAL_CONTENT_URI
        val selection: String? = null
        val selectionArgs: Array<String>? = null
        // Newest photos come first by DATE_TAKEN, and only the DATA path column is read below.
        val sortOrder: String = "${Images.Media.DATE_TAKEN} DESC"
        val projection: Array<String> = arrayOf(
            Images.Media.DATA,
            Images.Media.DISPLAY_NAME
        )

        getApplication<android.app.Application>().contentResolver.query(
            collection,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )?.use { cursor ->
            val dataIndex: Int = cursor.getColumnIndexOrThrow(Images.Media.DATA)
            val picList: MutableList<String> = mutableListOf<String>()
            while (cursor.moveToNext()) {
                picList.add(cursor.getString(dataIndex))
            }
            // Keeps paths that still exist and pass isFolderType, and drops anything under the
            // excluded ApkPure folder. A null cursor gives an empty list.
            picList.map { path: String ->
                File(path)
            }.filter { file: File ->
                file.exists() && CleanFileUtils.isFolderType(file) && !(file.absolutePath.contains("/storage/emulated/0/ApkPure/"))
            }
        } ?: listOf<File>()
    }
    z0_2.b(TAG, "step1, cost: ${System.currentTimeMillis() - startTimeStep1}")
    val startTimeStep2 = System.currentTimeMillis()

    // 二、保存图库图片
    galleryFiles.run {
        // The list is replaced rather than appended to, so repeated runs don't pile up entries.
        clear()
        addAll(mediaDirs)
    }

    // 三、获取截图目录图片
    val screenShotFiles: List<File> = (
        CleanFileUtils.listFilesFiltered(
            ScreenshotDirs.getPicturesScreenshotDir(),
            FileExistsFilter()
        ).toList() +
            CleanFileUtils.listFilesFiltered(
                ScreenshotDirs.getDcimScreenshotDir(),
                FileCleanFilter(0)
            ).toList()
        ).run {
        sumOf {
            it.length()
        } to this
    }.second
    z0_2.b(TAG, "step2, cost: ${System.currentTimeMillis() - startTimeStep2}")

    val startTimeStep3 = System.currentTimeMillis()
    this@detectAllImages.screenShotFiles.run {
        clear()
        addAll(screenShotFiles)
    }

    // Merge order is scanned files, then screenshots, then MediaStore results, so one file can
    // appear several times until the path filter below.
    val rootFiles: List<File> = FileScanner.scanFiles(true).filterNotNull()
        .filter { file: File -> CleanFileUtils.isFolderType(file) }.asSequence().run { this + screenShotFiles + mediaDirs }.run {
            // Times are read up front, once per entry, so sorting never touches the filesystem.
            val lastModifiedTimeMap: HashMap<File, Long> =
                hashMapOf<File, Long>().apply {
                    this@run.forEach {
                        put(it, it.lastModified())
                    }
                }
            sortedWith(LastModifiedComparator(lastModifiedTimeMap)).asSequence()
        }.run {
            val seenFilePaths: HashSet<String?> = hashSetOf<String?>()
            // HashSet.add returns false for a path already seen, so only the first copy of each
            // absolute path survives; a screenshot found both in its folder and in MediaStore
            // appears once.
            filter { seenFilePaths.add(it.absolutePath) }
        }.toList()
    z0_2.b(TAG, "step3, cost: ${System.currentTimeMillis() - startTimeStep3}")

    val startTimeStep4: Long = System.currentTimeMillis()
    z0_2.b(TAG, "root file num: ${rootFiles.size}, begin detection")
    this@detectAllImages.allFiles.run {
        clear()
        addAll(rootFiles)
    }
    this@detectAllImages.cacheFiles.run {
        clear()
        // A path such as /storage/emulated/0/Android/data/x/cache/a.jpg matches.
        addAll(rootFiles.filter {
            it.path.contains("/cache/")
        })
    }
    // Only the PICTURE entry of the result is kept; if it is absent, duplicateGroups becomes an
    // empty map.
    duplicateGroups = DuplicateDetectUtils.detection(
        files = rootFiles.toMutableList(),
    )[FileType.PICTURE.value] ?: linkedMapOf()
    z0_2.b(TAG, "step4, cost: ${System.currentTimeMillis() - startTimeStep4}")
    z0_2.b(TAG, "total, cost: ${System.currentTimeMillis() - startTime}")

    detectSucc()
    z0_2.b(TAG, "完成一次检测任务. ${this@detectAllImages.buildSummary()}")
}

// Orders files by last modified time, newest first
class LastModifiedComparator constructor(private val lastModifiedTimeMap: HashMap<File, Long>) :
    Comparator<File> {
    /**
     * A file missing from the map counts as time 0, so it sorts after every file with a positive
     * time.
     */
    override fun compare(o1: File, o2: File): Int {
        val time2: Long = lastModifiedTimeMap[o2] ?: 0L
        val time1: Long = lastModifiedTimeMap[o1] ?: 0L
        return time2.compareTo(time1)
    }
}
