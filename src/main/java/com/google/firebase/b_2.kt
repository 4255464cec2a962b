package com.google.firebase

import android.content.Context
import android.text.format.DateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's display texts for sizes, speeds, counts, dates and versions (the class kept its
 * shortened name b_2). Sizes count in steps of 1024: B, KB, MB, GB, TB.
 */
object b_2 {

    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    /** A byte size with the given number format for the value, e.g. h(1536, "%.2f") = "1.50KB". */
    @JvmStatic
    fun h(size: Long, format: String): String {
        var value = if (size < 0) 0.0 else size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.ENGLISH, format, value) + UNITS[unit]
    }

    /** A download speed in bytes per second, e.g. f(2048) = "2.0KB/s". */
    @JvmStatic
    fun f(bytesPerSecond: Long): String = h(bytesPerSecond, "%.1f") + "/s"

    /** The speed text of the analytics events; the same as f. */
    @JvmStatic
    fun c(bytesPerSecond: Long): String = f(bytesPerSecond)

    /** A short count text ("25K+"); see FormatUtils.formatNumString. */
    @JvmStatic
    fun g(count: String?, withPlus: Boolean): String = FormatUtils.formatNumString(count, withPlus)

    /** The date in the user's date format; null without a context. */
    @JvmStatic
    fun d(context: Context?, date: Date): String? =
        if (context == null) null else DateFormat.getDateFormat(context).format(date)

    /** The date and time in the user's formats. */
    @JvmStatic
    fun e(context: Context, date: Date): String =
        DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date)

    /** "name (code)", or the code alone when there is no version name. */
    @JvmStatic
    fun i(versionCode: Int, versionName: String?): String =
        if (versionName.isNullOrEmpty()) versionCode.toString() else "$versionName ($versionCode)"
}
