/*
 * Holds the picture-clean scan results: all, cache, screenshot and gallery files, plus duplicate
 * groups. buildSummary counts each list and re-derives the duplicates from the groups on every
 * call. Each *Data property is the same object as its backing field, not a copy.
 */
package com.brilatia.clean.picturevideoclean

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.clean.CleanFileItem
import app.clean.CleanFileUtils
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PictureCleanViewModel(private val application: Application) : AndroidViewModel(application) {
    val allFileCount = MutableLiveData<Int>()
    val allFileCountData: MutableLiveData<Int> = allFileCount

    // 扫到的全部文件
    val allFiles = CopyOnWriteArrayList<File>()
    val allFilesData = allFiles

    /**
     * Groups may share items; findDuplicateFiles drops repeats by path.
     */
    var duplicateGroups: Map<String, List<CleanFileItem>> = LinkedHashMap()

    // 图片扫描缓存文件
    val cacheFiles = CopyOnWriteArrayList<File>()
    val cacheFilesData = cacheFiles

    // 截屏
    val screenShotFiles = CopyOnWriteArrayList<File>()
    val screenShotFilesData = screenShotFiles

    // 相册
    val galleryFiles = CopyOnWriteArrayList<File>()
    val galleryFilesData = galleryFiles

    fun buildSummary(): String {
        val sb = StringBuilder()
        sb.append("allFileNum: ")
            .append(allFilesData.size)
            .append(", duplicateImages: ")
            .append(findDuplicateFiles().size)
            .append(", cacheImages: ")
            .append(cacheFilesData.size)
            .append(", galleryImages: ")
            .append(galleryFilesData.size)
            .append(", screenShots: ")
            .append(screenShotFilesData.size)
        return sb.toString()
    }

    fun findDuplicateFiles(): ArrayList<File> {
        // Lists are flattened in map order and de-duplicated by path, keeping the first. For
        // example, groups [x, y] and [y, z] yield x, y, z. Files that no longer exist, or that
        // fail isFolderType, are then dropped.
        val allDuplicates = duplicateGroups.flatMap { it.value }
        val uniqueDuplicates = allDuplicates.distinctBy { it.path }
        val files = uniqueDuplicates.map { File(it.path) }
        return files.filter { it.exists() && CleanFileUtils.isFolderType(it) }
            .toCollection(ArrayList())
    }
}
