package app.filetools

import android.os.Environment
import android.os.StatFs
import java.util.Locale

/**
 * Human-readable file sizes, and the size and free space of the device's storage.
 */
object FileSizeFormatter {

    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    /** The last reason reading the storage size failed, or "" when it worked. */
    @Volatile
    private var storageFailure: String = ""

    /** e.g. 0 -> "0B", 1536 -> "1.50KB", 5242880 -> "5.00MB". */
    @JvmStatic
    fun formatSize(size: Long): String {
        if (size <= 0L) return "0B"
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024.0 && unit < UNITS.size - 1) {
            value /= 1024.0
            unit++
        }
        return if (unit == 0) "${size}B" else String.format(Locale.US, "%.2f%s", value, UNITS[unit])
    }

    @JvmStatic
    fun format(size: Long): String = formatSize(size)

    private fun dataStat(): StatFs? = try {
        StatFs(Environment.getDataDirectory().path).also { storageFailure = "" }
    } catch (e: IllegalArgumentException) {
        storageFailure = e.toString()
        null
    }

    /** Total bytes of the data partition (0 when it cannot be read). */
    @JvmStatic
    fun getTotalSize(): Long = dataStat()?.totalBytes ?: 0L

    /** Free bytes of the data partition that apps may use (0 when it cannot be read). */
    @JvmStatic
    fun getFreeSize(): Long = dataStat()?.availableBytes ?: 0L

    @JvmStatic
    fun getTotalSpace(): Long = getTotalSize()

    @JvmStatic
    fun getFreeSpace(): Long = getFreeSize()

    /** The storage size reported at first start. */
    @JvmStatic
    fun getStorageSize(): Long = getTotalSize()

    /** Why the storage size could not be read; "" when it could. */
    @JvmStatic
    fun getStorageDescription(): String {
        dataStat()
        return storageFailure
    }

    @JvmStatic
    fun getFileSize(): Long = getStorageSize()

    @JvmStatic
    fun getFailDesc(): String = getStorageDescription()
}
