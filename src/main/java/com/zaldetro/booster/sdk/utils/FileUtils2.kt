/*
 * Helpers for report values, MD5 hashing, asset copying, change-only text writes and zip
 * extraction, each usable on its own with no state shared between calls. copyAssetDir walks an
 * asset tree and hands every leaf to copyAssetFile. The asset copy and unzip both write their
 * output through CommonUtils.writeFileAtomically, passing a copier object that wraps the open
 * input stream and a shared 8 KB buffer.
 */
package com.zaldetro.booster.sdk.utils

import android.content.res.AssetManager
import com.zaldetro.booster.sdk.dynamic.DeferredInvoker
import utils.CommonUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object FileUtils2 {

    /**
     * The limit is counted in UTF-16 chars, and the cut result, mark included, is at most this
     * long.
     */
    private const val MAX_DIMENSION_LENGTH = 4096
    private const val TRUNCATED_MARK = "...[truncated]"

    /**
     * Cuts the value of report dimension [key] to 4096 characters, ending a cut value with
     * "...[truncated]"; a surrogate pair is never split.
     */
    @JvmStatic
    fun truncateValue(key: String, value: String): String {
        if (value.length <= MAX_DIMENSION_LENGTH) {
            return value
        }
        // With the 14-char mark, 4096 - 14 = 4082 chars are kept, so the result is exactly 4096
        // chars long.
        var end = MAX_DIMENSION_LENGTH - TRUNCATED_MARK.length
        // If the last kept char is a high surrogate, its low half would be cut off, so one more
        // char is dropped and the result is 4095 chars.
        if (Character.isHighSurrogate(value[end - 1])) {
            end--
        }
        return value.substring(0, end) + TRUNCATED_MARK
    }

    // 计算文件的MD5，onBytesRead 用于处理进度回调
    @JvmStatic
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun md5(file: File, onBytesRead: () -> Any?): String {
        val md = MessageDigest.getInstance("MD5")
        val buffer = ByteArray(8192)
        val fis = FileInputStream(file)
        try {
            var bytesRead: Int
            // Reads in chunks of up to 8192 bytes and invokes the callback once per chunk, so it
            // counts chunks rather than bytes.
            while (fis.read(buffer).also { bytesRead = it } != -1) {
                md.update(buffer, 0, bytesRead)
                onBytesRead.invoke()
            }
        } finally {
            fis.close()
        }
        // Masking maps each byte to 0..255, and adding 0x100 forces three hex digits, so 0x0A
        // becomes "10a" and then "0a". The result is always 32 lowercase hex chars.
        return md.digest().joinToString("") { byteValue ->
            ((byteValue.toInt() and 0xFF) + 0x100).toString(16).substring(1)
        }
    }

    /**
     * 将 Assets 中的整个目录复制到磁盘指定位置。
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyAssetDir(assetManager: AssetManager, assetPath: String, destDir: File, overwrite: Boolean) {
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw IOException("无法创建目标目录: ${destDir.absolutePath}")
        }
        try {
            // A null listing copies nothing. An entry counts as a directory only if listing it
            // returns children.
            assetManager.list(assetPath)?.forEach { file ->
                val childPath = if (assetPath.isEmpty()) file else "$assetPath/$file"
                val destFile = File(destDir, file)
                if (assetManager.list(childPath)?.isNotEmpty() == true) {
                    // 是目录
                    copyAssetDir(assetManager, childPath, destFile, overwrite)
                } else {
                    // 是文件
                    copyAssetFile(assetManager, childPath, destFile, overwrite)
                }
            }
        } catch (e: IOException) {
            // Each recursion level wraps the failure again, so the cause chain holds one message
            // per directory down to the failing file.
            throw IOException("复制Assets目录失败: $assetPath -> ${destDir.absolutePath}", e)
        }
    }

    /**
     * 将 Assets 中的单个文件复制到磁盘指定位置。
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyAssetFile(assetManager: AssetManager, assetPath: String, destFile: File, overwrite: Boolean) {
        // An existing file is left untouched unless overwrite is true.
        if (destFile.exists() && !overwrite) return
        // 先判空再确保父目录存在
        val destParent = destFile.parentFile
        if (destParent != null && !destParent.exists() && !destParent.mkdirs()) {
            throw IOException("无法创建目标文件的父目录: ${destParent.absolutePath}")
        }
        try {
            assetManager.open(assetPath).use { inputStream ->
                val buffer = ByteArray(8192)
                CommonUtils.writeFileAtomically(destFile, StreamCopier(inputStream, buffer))
            }
        } catch (e: IOException) {
            throw IOException("复制Assets文件失败: $assetPath -> ${destFile.absolutePath}", e)
        }
    }

    /**
     * 当目标文件内容不同时才更新。
     */
    @JvmStatic
    fun writeTextIfChanged(file: File?, content: String) {
        file ?: return
        // A missing file reads as "", so writing empty content to a missing file creates nothing.
        val existing = if (file.exists()) FileInputStream(file).bufferedReader().use { it.readText() } else ""
        if (content != existing) {
            file.writeText(content)
        }
    }

    /**
     * Extracts every entry of the archive under destinationDir and passes onProgress to
     * ZipEntryCopier for each file entry.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun unzip(zipFile: File, destinationDir: File, onProgress: () -> Any?) {
        val buffer = ByteArray(8 * 1024)
        ZipInputStream(FileInputStream(zipFile)).use { zis ->
            var entry: ZipEntry? = zis.nextEntry
            while (entry != null) {
                val newFile = File(destinationDir, entry.name)
                // 拒绝解压到目标目录之外的条目
                val destPath = destinationDir.canonicalPath
                val newPath = newFile.canonicalPath
                // Canonical paths resolve ".." and links, so an entry like "../x" is rejected.
                // Appending the separator stops "/out2" from matching the prefix "/out", while an
                // entry resolving to the directory itself is allowed.
                if (newPath != destPath && !newPath.startsWith(destPath + File.separator)) {
                    throw IOException("Entry is outside of the target dir: ${entry.name}")
                }
                if (entry.isDirectory) {
                    newFile.mkdirs()
                } else {
                    CommonUtils.writeFileAtomically(newFile, ZipEntryCopier(zis, buffer, onProgress))
                }
                // Each entry is closed before the next one is read.
                zis.closeEntry()
                entry = zis.nextEntry
            }
        }
    }
}
