/*
 * Finds duplicate files by first keeping only files that share a byte size with another file, then
 * hashing each candidate's contents with SHA-256 and grouping the resulting items by their
 * keyValue. Groups are filed under the extension property of their first item, and those buckets
 * are ordered by categoryNames. detection holds mutex while runDetection runs and detectionCache
 * is replaced, then saves the duplicate size into GarbagePrefs. Hash strings are kept in
 * ResultCache by path, and hashStamps records the modification time seen at hashing, so an edited
 * file is hashed again and an unchanged candidate list returns the previous result.
 */
package com.brilatia.clean.duplicate

import android.webkit.MimeTypeMap
import app.clean.BytesToHex
import app.clean.CleanFileItem
import app.clean.ExtensionMimeMap
import app.clean.FileType
import app.clean.HashAlgorithm
import app.clean.ResultCache
import app.filetools.FileUtils2
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.clean.toFileList
import com.brilatia.clean.SubBigfileInfo
import com.google.android.gms.measurement.internal.z0_2
import garbage2.GarbagePrefs
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object DuplicateDetectUtils {
    /**
     * Sets the output order of the category buckets in runDetection; a bucket key not in this
     * array gets indexOf -1 and so sorts ahead of all listed ones.
     */
    val categoryNames = arrayOf(FileType.PICTURE.value, FileType.VIDEO.value, FileType.APK.value, FileType.AUDIO.value, FileType.OTHER.value)

    /**
     * Overwritten by every calculateDuplicateSize call, so it holds the total from the latest
     * call, whatever includeSelected was.
     */
    var totalDuplicateSize = 0L

    /**
     * Candidate list from the last run that got past the reuse check, compared against the next
     * run's candidates.
     */
    private val cachedFiles = ArrayList<File>()

    /**
     * Maps a path to the lastModified value read just before that file was hashed; it is written
     * from the concurrent async blocks in asyncConvertFiles.
     */
    private val hashStamps = ConcurrentHashMap<String, Long>()

    /**
     * Last full result, returned as is when runDetection decides nothing changed.
     */
    private var detectionCache: Map<String, Map<String, List<CleanFileItem>>> = mutableMapOf()

    /**
     * The mutex keeps two calls from interleaving their updates to cachedFiles, hashStamps checks
     * and detectionCache. The saved size counts every file except the first of each group, because
     * includeSelected is true.
     */
    suspend fun detection(files: List<File>): Map<String, Map<String, List<CleanFileItem>>> {
        val result: Map<String, Map<String, List<CleanFileItem>>>
        withContext(Dispatchers.IO) {
            mutex.withLock {
                result = runDetection(files)
                detectionCache = result
            }
            val seconds = System.currentTimeMillis() / 1000
        }
        // Example: one group of three 10 MB files and one of two 1 MB files gives 20 MB + 1 MB =
        // 21 MB.
        val duplicateSize = calculateDuplicateSize(result, includeSelected = true).first
        val edit = GarbagePrefs.prefs.edit()
        edit.putLong("duplicate_file_size", duplicateSize)
        edit.apply()
        return result
    }

    /**
     * Runs a full detection on the converted list, so it also replaces detectionCache and rewrites
     * the saved preference value.
     */
    suspend fun detectionDuplicateSize(files: List<SubBigfileInfo>): Long {
        val files = toFileList(files)
        val detection = detection(files)
        return calculateDuplicateSize(detection, includeSelected = true).first
    }

    private suspend fun runDetection(files: List<File>): Map<String, Map<String, List<CleanFileItem>>> {
        val startTime = System.currentTimeMillis()

        var sizeRepeatFiles = arrayListOf<File>()
        // If grouping by size throws, the list stays empty and detection goes on with no
        // candidates.
        runCatching {
            sizeRepeatFiles = findSameSizeFiles(files)
        }.onFailure {
            it.printStackTrace()
        }
        z0_2.b(
            "${DuplicateDetectUtils::class.simpleName}Log",
            "newFiles size: ${sizeRepeatFiles.size}, oldFiles size: ${cachedFiles.size}"
        )
        // Reuse needs the same count and the same sorted paths as the last run. Each path must also
        // keep the modification time recorded when it was hashed, and an empty previous result is
        // never reused.
        if (sizeRepeatFiles.size == cachedFiles.size) { // 数量和上次一样, 逐个比较路径.
            // Both lists are sorted by path so that a different input order still counts as the
            // same set; paired files must match on path and on the stamp stored at hashing.
            val zip = sizeRepeatFiles.sortedBy { it.path }
                .zip(cachedFiles.sortedBy { it.path })
            val identical = zip.all { it.first.path == it.second.path && hashStamps[it.first.path] == it.first.lastModified() }
            if (identical && detectionCache.isNotEmpty()) {
                z0_2.b("${DuplicateDetectUtils::class.simpleName}Log", "检测出两次重复文件列表一致, 复用之前结果.")
                return detectionCache
            }
        }
        // Replaced whenever reuse is declined, so the next run compares against this run's
        // candidates.
        cachedFiles.apply {
            clear()
            addAll(sizeRepeatFiles)
        }

        z0_2.b(
            "${DuplicateDetectUtils::class.simpleName}Log",
            "all file: ${files.size}, sameSizeFile: ${sizeRepeatFiles.size}"
        )
        val step0 = System.currentTimeMillis()
        val fileCores = convertInBatches(sizeRepeatFiles) // 得到所有重复大小的 文件核心数据


        z0_2.b("${DuplicateDetectUtils::class.simpleName}Log", "all file: ${files.size}, fileCores: ${fileCores.size}")
        var step1 = System.currentTimeMillis()
        val sameFiles =
            linkedMapOf<String, MutableList<CleanFileItem>>() // 第一次遍历，用大小和 SHA256 组成的 key 将文件分组

        val duplicateFiles =
            linkedMapOf<String, List<CleanFileItem>>() // 创建一个新的 map 来存放重复的文件组
        // duplicateFiles stores the same list object as sameFiles, so files added after the second
        // one still appear in that group; a key's position in the linked map is set when its list
        // first reaches two items.
        for (fileCore in fileCores) {
            if (fileCore != null) {
                val key = fileCore.keyValue
                if (sameFiles.containsKey(key)) {
                    sameFiles[key]!!.add(fileCore)
                } else {
                    sameFiles[key] = mutableListOf(fileCore)
                }
                if (sameFiles[key]!!.size > 1) {
                    duplicateFiles[key] = sameFiles[key]!!
                }
            }
        }
        var topCategoryName = "粗整理: ${duplicateFiles.size}"
        val isDebug = false
        if (isDebug) {
            z0_2.b("${DuplicateDetectUtils::class.simpleName}Log", topCategoryName)
            duplicateFiles.entries.forEachIndexed { index, group ->
                group.value.forEachIndexed { groupIndex, it ->
                    z0_2.b("${DuplicateDetectUtils::class.simpleName}Log", "$index - $groupIndex , $it")
                }
            }
        }

        var step2 = System.currentTimeMillis()
        val duplicates: MutableMap<String, MutableMap<String, List<CleanFileItem>>> =
            mutableMapOf()// 第二次遍历：将重复文件组按类型再次分组
        // Every item in a group shares one key, so the first item stands for the whole group when
        // picking its bucket.
        for (group in duplicateFiles) {
            val fileCore = group.value.first()
            duplicates.getOrPut(fileCore.extension) { mutableMapOf() }[group.key] = group.value
        }

        if (isDebug) {
            topCategoryName = "最后结果"
            z0_2.b("${DuplicateDetectUtils::class.simpleName}Log", topCategoryName)
            duplicates.entries.forEachIndexed { index, group ->
                val categoryName = group.key
                val count = group.value.size
                z0_2.b("${DuplicateDetectUtils::class.simpleName}Log", "类型: $categoryName, 有$count 个")
                group.value.entries.forEachIndexed { groupIndex, innerGroup ->
                    innerGroup.value.forEachIndexed { subIndex, fileCore ->
                        z0_2.b("${DuplicateDetectUtils::class.simpleName}Log", "$groupIndex - $subIndex , $fileCore")
                    }
                }
            }
        }

        val endTime = System.currentTimeMillis()
        var topCategoryName1 = "all file: ${files.size}, all cost ${endTime - startTime}, " +
                "step0: ${step0 - startTime}, " +
                "step1: ${step1 - step0}, " +
                "step2: ${step2 - step1}, " +
                "step3: ${endTime - step2},"

        z0_2.b("${DuplicateDetectUtils::class.simpleName}Log", topCategoryName1) // 记录总耗时
        // The timing text is handed to ToastUtils.d on the main dispatcher.
        withContext(Dispatchers.Main) {
            ToastUtils.d(topCategoryName1)
        }

        // buildMap keeps insertion order, so the returned map follows the sorted order; for
        // example buckets inserted as OTHER then PICTURE come out PICTURE first.
        val hashMap1 = buildMap {
            // 根据类型对结果进行排序和处理
            duplicates
                .entries
                .sortedBy { categoryNames.indexOf(it.key) }
                .forEachIndexed { index, entry ->
                    put(entry.key, entry.value)
                }
        }.toMutableMap()
        return hashMap1
    }

    /**
     * A batch is processed when the index, which counts skipped entries too, is a multiple of 20
     * or the last one: index 0 flushes one file, then indices 1 to 20 flush up to 20. Batches are
     * awaited one after another, so at most 20 files are hashed at once.
     */
    suspend fun convertInBatches(files: ArrayList<File>): List<CleanFileItem> {
        val result = mutableListOf<CleanFileItem>()
        val batchContainer = mutableListOf<File>()
        files.forEachIndexed { index, file ->
            if (file != null && file.isFile) {
                batchContainer.add(file)
                if (index % 20 == 0 || index == files.size - 1) {
                    result.addAll(asyncConvertFiles(batchContainer))
                    batchContainer.clear()
                }
            }
        }
        // Catches files left over when the last entry of the list was not a regular file and so
        // never triggered a flush.
        if (batchContainer.isNotEmpty()) {
            result.addAll(asyncConvertFiles(batchContainer))
        }
        return result
    }

    /**
     * Starts one async job per regular file inside coroutineScope, waits for all of them, then
     * keeps only jobs that produced a CleanFileItem, in input order.
     */
    suspend fun asyncConvertFiles(files: List<File>): Collection<CleanFileItem> {
        val fileCores = ArrayList<CleanFileItem>()
        val fileList = arrayListOf<Deferred<Any>>()
        coroutineScope {
            files.forEach { file ->
                if (!file.isFile) return@forEach
                fileList.add(async {
                    val name = file.name
                    val fileSize = file.length()
                    val path = file.absolutePath
                    val absolutePath2 = file.path
                    val cacheValue = StringBuilder()
                    // Cached values are looked up and stored by file.path, and a hit is used only
                    // while the modification time matches the one recorded at hashing.
                    val cached = (ResultCache.cache[absolutePath2] as? String).orEmpty()
                        .takeIf { hashStamps[absolutePath2] == file.lastModified() }.orEmpty()
                    // An empty string means no usable cached hash, so the file is read again.
                    if (cached.isNotEmpty()) {
                        cacheValue.append(cached)
                    } else {
                        // The stored string is the length, a dash, then the hex text from
                        // BytesToHex, so two files only match if both size and hash agree.
                        cacheValue.append(file.length())
                        cacheValue.append("-")
                        // If the file is gone or reading fails, the hash stays empty and the file
                        // is left out, with nothing cached.
                        val stamp = file.lastModified()
                        var sha256 = ""
                        if (file.exists() && file.isFile) {
                            // Reads in 1024-byte chunks and feeds the digest only the count
                            // actually read, so a short final chunk adds no stale bytes.
                            val buffer = ByteArray(1024)
                            try {
                                val digest = MessageDigest.getInstance(HashAlgorithm.SHA256.name)
                                FileInputStream(file).use { stream ->
                                while (true) {
                                    val read = stream.read(buffer, 0, 1024)
                                    if (read != -1) {
                                        digest.update(buffer, 0, read)
                                    }
                                    if (read == -1) {
                                        stream.close()
                                        sha256 = BytesToHex.toHexString(digest.digest())
                                        break
                                    }
                                }
                                }
                            } catch (e: NoSuchAlgorithmException) {
                                e.printStackTrace()
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        // Returning Unit makes this job fail the CleanFileItem check when results
                        // are collected, dropping the file.
                        if (sha256.isEmpty()) return@async Unit
                        cacheValue.append(sha256)
                        ResultCache.cache[file.path] = cacheValue.toString()
                        hashStamps[file.path] = stamp
                    }
                    val absolutePath1 = file.absolutePath
                    val fileType = FileUtils2.getFileType(absolutePath1)
                    // Only the codes 2, 4, 6 and 3 from FileUtils2.getFileType get their own
                    // category; every other code falls into OTHER.
                    val type = when (fileType) {
                        2 -> {
                            FileType.PICTURE.value
                        }

                        4 -> {
                            FileType.VIDEO.value
                        }

                        6 -> {
                            FileType.APK.value
                        }

                        3 -> {
                            FileType.AUDIO.value
                        }

                        else -> {
                            FileType.OTHER.value
                        }
                    }
                    val extension = file.extension
                    val mimeType = if (file.isDirectory) {
                        ""
                    } else {
                        val mimeTypeFromExtension = if (extension.isNotEmpty()) {
                            val lowerExtension = extension.lowercase(Locale.getDefault())
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerExtension)
                                ?: ExtensionMimeMap.mimeTypes[lowerExtension]
                        } else {
                            "*/*"
                        }
                        mimeTypeFromExtension ?: "*/*"
                    }
                    CleanFileItem(
                        name, path, cacheValue.toString(), mimeType, type, fileSize
                    )
                })
            }
            fileList.awaitAll()
        }

        fileList.forEach {
            // awaitAll has already returned, so each job is complete and getCompleted does not
            // throw here.
            if (it.isCompleted && it.getCompleted() is CleanFileItem) {
                fileCores.add(it.getCompleted() as CleanFileItem)
            }
        }
        return fileCores
    }

    /**
     * Skips the first file of every group as the copy to keep. With includeSelected true every
     * other file counts; with false only selected ones do, so a group of three 5-byte files with
     * the second selected gives (5, 1).
     */
    fun calculateDuplicateSize(
        mutableMap: Map<String, Map<String, List<CleanFileItem>>>,
        includeSelected: Boolean
    ): Pair<Long, Int> {
        var totalSize: Long = 0
        var totalCounts: Int = 0

        // 遍历所有重复的组
        for (typeGroup in mutableMap.values) {
            for (fileGroup in typeGroup.values) { // 遍历每个文件组
                fileGroup.forEachIndexed { index, fileCore ->
                    // 默认情况下，每组中的第一个文件不计入清理大小
                    if (index != 0 && (fileCore.selected || includeSelected)) {
                        totalSize += fileCore.size
                        totalCounts++
                    }
                }
            }
        }
        totalDuplicateSize = totalSize
        return Pair(totalSize, totalCounts)
    }

    /**
     * Groups regular files by length, keeps groups of at least two, and drops files under 8 bytes.
     * Example: sizes 100, 100, 3, 3 and 50 give the two 100-byte files; the 3-byte pair is too
     * small and the 50-byte file has no match. Output follows the order in which each size was
     * first seen.
     */
    fun findSameSizeFiles(allFiles: List<File>): ArrayList<File> {
        // 1. 创建一个HashMap来存储文件大小与拥有该大小的文件列表的映射关系
        val sizeToFilesMap = mutableMapOf<Long, MutableList<File>>()

        // 2. 遍历所有文件，按文件大小进行分组
        allFiles.forEach { item ->
            val file = item
            if (file == null || !file.isFile) {
                return@forEach
            }
            val fileSize = file.length()
            // "getOrPut" 是个非常简洁的写法, 如果map中不存在该key，就会先存入一个空列表然后返回它
            sizeToFilesMap.getOrPut(fileSize) { mutableListOf() }.add(file)
        }

        // 3. 遍历这个映射表，找出拥有相同大小的文件
        val sameSizeFiles = ArrayList<File>()
        sizeToFilesMap.entries.forEach { entry ->
            val filesWithSameSize = entry.value

            // 4. 如果一个文件大小对应的列表内容超过1个，说明这些文件有可能重复了
            if (filesWithSameSize.size >= 2) {
                for (file in filesWithSameSize) {
                    if (file.length() < 8) {
                        // 小于 8 字节的文件不参与比较.
                        continue
                    }
                    sameSizeFiles.add(file)
                }

            }
        }

        return sameSizeFiles
    }

    /**
     * Shared by all detection calls; only detection takes it, around runDetection and the
     * detectionCache update.
     */
    val mutex: Mutex = Mutex()
}
