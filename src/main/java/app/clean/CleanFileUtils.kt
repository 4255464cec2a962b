/*
 * Helpers for a file-cleaning scan: they map a scan type string to a localized label, sum file
 * sizes under a directory recursively, classify paths by FileUtils2 type codes and filter
 * directory listings.
 */
package app.clean

import app.filetools.FileUtils2
import app.globals.AppContextHolder
import com.zendedex.community.R
import file2.FileEntry
import java.io.File

object CleanFileUtils {
    /**
     * Get scan type name info
     */
    fun getFileTypeName(fileType: String): String {
        // Matches FileType values exactly and case-sensitively. OTHER and any unknown string both
        // fall through to the generic label.
        val fileName: String = if (fileType == FileType.PICTURE.value) {
            AppContextHolder.context.getString(R.string.app_clean_image)
        } else if (fileType == FileType.VIDEO.value) {
            AppContextHolder.context.getString(R.string.app_clean_video)
        } else if (fileType == FileType.APK.value) {
            AppContextHolder.context.getString(R.string.app_clean_apk)
        } else if (fileType == FileType.AUDIO.value) {
            AppContextHolder.context.getString(R.string.app_clean_audio)
        } else {
            AppContextHolder.context.getString(R.string.other)
        }
        return fileName
    }

    /**
     * Recurses into each entry that is not a file. An empty directory contributes 0, so a tree of
     * empty folders totals 0.
     */
    fun getTotalSize(file: FileEntry): Long {
        return file.listFiles2().sumOf {
            if (it.isFile) it.length else getTotalSize(it)
        }
    }

    // file type 2 is a folder
    fun isFolderType(file: File): Boolean {
        return FileUtils2.getFileType(file.path) == 2
    }

    // file type 4 is a plain file
    fun isFileType(file: File): Boolean {
        return FileUtils2.getFileType(file.path) == 4
    }

    /**
     * listFiles() returns null for a path that is not a directory or cannot be read, and orEmpty
     * turns that into an empty array. A missing file always yields an empty array.
     */
    inline fun listFilesFiltered(file: File, predicate: (File) -> Boolean): Array<File> {
        val list = file.listFiles().orEmpty()
        return if (file.exists()) {
            list.filter(predicate).toTypedArray()
        } else {
            emptyArray()
        }
    }
}
