/*
 * Walks a file or directory tree depth first, adding every readable regular file to the caller's
 * list as a FileEntry tagged with the same basePath. Each FileEntry records its path, size and
 * modification time when it is created. Entries sort newest first and count as equal when their
 * absolute paths match.
 */
package app.cylaza.manager

import java.io.File

object PackingHelper {

  fun collectFiles(src: File, basePath: String, dst: ArrayList<FileEntry>) {
    // An unreadable directory is skipped along with its whole subtree.
    if (!src.canRead()) {
      app.log.LogUtils.logInfo("cylaza.pack", "can not read ${src.absolutePath}")
      return
    }
    if (src.isFile) {
      dst.add(FileEntry(src, basePath))
    } else if (src.isDirectory) {
      // listFiles returns null on an I/O error, and that directory is then skipped.
      val files = src.listFiles()
      if (files != null) {
        for (file in files) {
          collectFiles(file, basePath, dst)
        }
      }
    } else {
      app.log.LogUtils.logInfo("cylaza.pack", "Invalid file type ${src.absolutePath}")
    }
  }

  class FileEntry(val file: File, val basePath: String) : Comparable<FileEntry> {

    val absolutePath = file.absolutePath

    val length = file.length()

    val lastModified = file.lastModified()

    override fun compareTo(other: FileEntry): Int {
      // Negating the time comparison puts newer files first, and equal times fall back to
      // ascending path order; modification times 200 and 100 therefore sort as 200, 100.
      val r = lastModified.compareTo(other.lastModified).let { if (it == 0) absolutePath.compareTo(other.absolutePath) else -it }
      return r
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != FileEntry::class.java) return false
      return absolutePath == (other as FileEntry).absolutePath
    }

    override fun hashCode(): Int {
      return absolutePath.hashCode()
    }

    override fun toString(): String {
      return "FileEntry(file=$file, basePath=$basePath)"
    }
  }
}
