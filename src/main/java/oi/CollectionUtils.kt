package oi

import app.clean.BytesToHex
import java.io.File
import java.io.RandomAccessFile
import java.security.MessageDigest

/**
 * Digest of an installed apk for the incremental-update requests (UpdateInfo.cutEcodMd5).
 */
object CollectionUtils {
    private const val EOCD_SIGNATURE = 0x06054b50
    private const val EOCD_MIN_SIZE = 22
    private const val MAX_COMMENT_SIZE = 0xffff

    /**
     * MD5 (lower-case hex) of the apk cut at its end-of-central-directory record: every byte before
     * the record, so the archive comment does not change it. Empty for a null path, an unreadable
     * file or a file that is no zip.
     */
    @JvmStatic
    fun getCutMd5(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        val file = File(path)
        if (!file.isFile) return ""
        return try {
            RandomAccessFile(file, "r").use { raf ->
                val eocd = findEocd(raf)
                if (eocd < 0) return ""
                val digest = MessageDigest.getInstance("MD5")
                val buffer = ByteArray(64 * 1024)
                raf.seek(0)
                var left = eocd
                while (left > 0) {
                    val read = raf.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
                    if (read <= 0) break
                    digest.update(buffer, 0, read)
                    left -= read
                }
                BytesToHex.toHexString(digest.digest())
            }
        } catch (e: Exception) {
            ""
        }
    }

    /** Offset of the end-of-central-directory record, searched back from the end; -1 if none. */
    private fun findEocd(raf: RandomAccessFile): Long {
        val length = raf.length()
        if (length < EOCD_MIN_SIZE) return -1
        val start = maxOf(0L, length - EOCD_MIN_SIZE - MAX_COMMENT_SIZE)
        val tail = ByteArray((length - start).toInt())
        raf.seek(start)
        raf.readFully(tail)
        for (i in tail.size - EOCD_MIN_SIZE downTo 0) {
            val sig = (tail[i].toInt() and 0xff) or ((tail[i + 1].toInt() and 0xff) shl 8) or
                ((tail[i + 2].toInt() and 0xff) shl 16) or ((tail[i + 3].toInt() and 0xff) shl 24)
            if (sig == EOCD_SIGNATURE) return start + i
        }
        return -1
    }
}
