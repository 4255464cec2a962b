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
}
