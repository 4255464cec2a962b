package com.google.firebase

import android.text.TextUtils

/**
 * Short count texts for the cards (comment totals): below 1000 the number itself, then whole
 * thousands, millions and billions ("1K", "25M", "3B"), truncated, not rounded, with a "+" when
 * withPlus is set. Empty, "0" and "null" give ""; text that is not a whole number comes back as it
 * is. (The same rule as DownloadCountFormatter.formatCount, which is still out of the build.)
 */
object FormatUtils {

    @JvmStatic
    fun formatNumString(text: String?, withPlus: Boolean): String {
        if (TextUtils.isEmpty(text) || "0" == text || "null" == text) return ""
        val count = text!!.toLongOrNull() ?: return text
        val plus = if (withPlus) "+" else ""
        return when {
            count < 1_000L -> count.toString()
            count < 1_000_000L -> "${count / 1_000L}K$plus"
            count < 1_000_000_000L -> "${count / 1_000_000L}M$plus"
            else -> "${count / 1_000_000_000L}B$plus"
        }
    }

    /** Pre-registration counts (user lists) use the same rule. */
    @JvmStatic
    fun formatCount(text: String?, withPlus: Boolean): String = formatNumString(text, withPlus)

    /** Install counts of the search suggestions: the same rule, always with the "+". */
    @JvmStatic
    fun formatCount(text: String?): String = formatNumString(text, true)

    /**
     * Sizes in KB below 1 MB, then MB and GB, one decimal with a trailing ".0" dropped: 512 gives
     * "0.5KB", 1536 gives "1.5KB", 1048576 gives "1MB". Negative sizes give "".
     */
    @JvmStatic
    fun formatFileSize(size: Long): String {
        if (size < 0) return ""
        val (value, unit) = when {
            size < 1_048_576L -> size / 1024.0 to "KB"
            size < 1_073_741_824L -> size / 1_048_576.0 to "MB"
            else -> size / 1_073_741_824.0 to "GB"
        }
        return String.format(java.util.Locale.US, "%.1f", value).removeSuffix(".0") + unit
    }
}
