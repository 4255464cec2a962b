/*
 * Reads device storage totals and turns byte counts into display text. getStorageSizes adds up
 * StatFs figures for the data partition and for separate external storage. The format functions
 * choose a unit by 1024-based ranges, build the number with formatDecimal and take unit labels
 * from string resources through getResString, which needs the application context to be set.
 * formatSizeNumber and formatSizeUnit split the default formatSize output into its number and its
 * label. formatSizeWithUnit adds thresholds that keep the shown number under four digits.
 */
package garbage2

import android.os.Environment
import android.os.StatFs
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import logging.Logger
import theme.ThemeStyle

object GarbageSizeUtils {

    val logger: Logger = Logger("GarbageHelper")

    /**
     * Returns [total, used] in bytes, summed over the data partition and, when mounted and not emulated, primary
     * external storage. Any exception yields [0, 0], so callers deriving available space then get
     * 0 as well.
     */
    fun getStorageSizes(): LongArray {
        try {
            var totalSize: Long
            var freeSize: Long

            // 获取内部存储空间
            val internalStorage = StatFs(Environment.getDataDirectory().path)
            // availableBytes is the space apps can use, so space the file system holds in reserve
            // ends up counted in the used size.
            totalSize = internalStorage.totalBytes
            freeSize = internalStorage.availableBytes

            // 获取外部存储空间
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED && !Environment.isExternalStorageEmulated()) {
                // Emulated external storage lives on the data partition, so it is added only when
                // it is separate storage; otherwise the same space would be counted twice.
                val externalStorage = StatFs(Environment.getExternalStorageDirectory().path)
                totalSize += externalStorage.totalBytes
                freeSize += externalStorage.availableBytes
            }

            // 计算已使用空间
            val usedSize = totalSize - freeSize

            // For example, a 64 GB total with 20 GB available returns [64 GB, 44 GB] in bytes, and
            // callers get the available space back as total minus used.
            return longArrayOf(totalSize, usedSize)
        } catch (e: Exception) {
            logger.info("Get storage total size exception.")
            return longArrayOf(0, 0)
        }
    }

    fun getResString(resId: Int): String {
        return CommunityApplicationLike.getContext().getString(resId)
    }

    /**
     * Builds a new AppPreferences on every call, so each call reads the current theme setting.
     */
    fun isNightMode(): Boolean {
        return AppPreferences(CommunityApplicationLike.getContext()).theme == ThemeStyle.Night
    }

    /**
     * Each range ends one byte below the next power of 1024, so the ranges meet with no gap. For
     * example, 1536 becomes 1.5 and prints as "1.5" followed by the KB label. Negative sizes fall
     * into the first branch and print as bytes.
     */
    fun formatSize(size: Long, pattern: String = "0.#"): String{
        return when {
            size < 1024 -> "$size "+getResString(R.string.garbage_b)
            size in 1024..1048575 -> "${formatDecimal(size.toDouble() / 1024, pattern)} ${getResString(
                R.string.garbage_kb)}"
            size in 1048576..1073741823 -> "${formatDecimal(size.toDouble() / (1024 * 1024), pattern)} ${getResString(
                R.string.garbage_mb)}"
            size in 1073741824..1099511627775 -> "${formatDecimal(size.toDouble() / (1024 * 1024 * 1024), pattern)} ${getResString(
                R.string.garbage_gb)}"
            // The TB label is a literal string, while the smaller units come from resources.
            size >= 1099511627776 -> "${formatDecimal(size.toDouble() / (1024L * 1024 * 1024 * 1024), pattern)} TB"
            else -> "0 ${getResString(R.string.garbage_b)}"
        }
    }
    /**
     * Uses the same ranges as formatSize with the fixed pattern "0.#" but returns only the number.
     * For example, 5,242,880 bytes gives "5" and 1,572,864 gives "1.5".
     */
    fun formatSizeNumber(size: Long): String {
        return when {
            size < 1024 -> "${size}"
            size in 1024..1048575 -> {
                val kb = size.toDouble() / 1024
                formatDecimal(kb, "0.#").toString()
            }

            size in 1048576..1073741823 -> {
                val mb = size.toDouble() / (1024 * 1024)
                formatDecimal(mb, "0.#").toString()
            }

            size in 1073741824..1099511627775 -> {
                val gb = size.toDouble() / (1024 * 1024 * 1024)
                formatDecimal(gb, "0.#").toString()
            }

            size >= 1099511627776 -> {
                val tb = size.toDouble() / (1024L * 1024 * 1024 * 1024)
                formatDecimal(tb, "0.#").toString()
            }

            else -> {
                "0"
            }
        }
    }
    /**
     * Returns the label that goes with formatSizeNumber for the same size. The B label covers
     * anything below 1024, negatives included.
     */
    fun formatSizeUnit(size: Long): String {
        return when {
            size < 1024 -> getResString(R.string.garbage_b)
            size in 1024..1048575 -> getResString(R.string.garbage_kb)
            size in 1048576..1073741823 -> getResString(R.string.garbage_mb)
            size in 1073741824..1099511627775 -> getResString(R.string.garbage_gb)
            size >= 1099511627776 -> "TB"
            else -> getResString(R.string.garbage_b)
        }
    }
    /**
     * Like formatSize, but rounds so the number never reaches four digits and caps very large
     * sizes.
     */
    fun formatSizeWithUnit(size: Long): String {
        return when {
            size < 1024 -> {
                // Values from 1000 to 1023 bytes switch to KB with one fixed decimal and a literal
                // "KB" label. For example, 1000 bytes is 0.977 KB and prints "1.0 KB".
                if (size > 999) {
                    return "${formatDecimal(size.toDouble() / 1024, "0.0")} KB"
                }
                "$size ${getResString(R.string.garbage_b)}"
            }

            size in 1024..1048575 -> {
                val kb = size.toDouble() / 1024
                // Below 100 KB the number keeps one optional decimal, and from 100 KB it is
                // rounded to a whole number. From 999.5 KB, which would otherwise round to 1000,
                // the value is shown in MB. For example, 999.5 KB is 0.976 MB and prints "1 MB".
                if (kb < 100) {
                    "${formatDecimal(kb, "0.#")} ${getResString(R.string.garbage_kb)}"
                } else {
                    if (kb < 999.5) {
                        "${formatDecimal(kb, "0")} ${getResString(R.string.garbage_kb)}"
                    } else {
                        "${formatDecimal(kb / 1024, "0")} ${getResString(R.string.garbage_mb)}"
                    }
                }
            }

            size in 1048576..1073741823 -> {
                val mb = size.toDouble() / (1024 * 1024)
                if (mb < 100) {
                    "${formatDecimal(mb, "0.#")} ${getResString(R.string.garbage_mb)}"
                } else {
                    // Sizes in this range are below 1024 MB, so from 1000 MB on they are shown as
                    // the fixed text "1 GB".
                    if (mb < 1000.0) {
                        "${formatDecimal(mb, "0")} ${getResString(R.string.garbage_mb)}"
                    } else {
                        "${formatDecimal(1.0, "0")} ${getResString(R.string.garbage_gb)}"
                    }
                }
            }

            size >= 1073741824 -> {
                val gb = size.toDouble() / (1024 * 1024 * 1024)
                // Sizes of 100 GB or more are capped at "99+" GB.
                if (gb < 100) {
                    "${formatDecimal(gb, "0.#")} ${getResString(R.string.garbage_gb)}"
                } else {
                    "${formatDecimal(99.0, "0")}+ ${getResString(R.string.garbage_gb)}"
                }
            }

            else -> {
                "0 ${getResString(R.string.garbage_b)}"
            }
        }
    }

    /**
     * Reads the pattern with US symbols, so '.' is always the decimal point, and rounds HALF_UP,
     * so 2.25 with "0.#" gives "2.3". It then swaps '.' for the default locale's decimal
     * separator, which gives "2,3" in a locale that uses a comma.
     */
    fun formatDecimal(decimal: Double, pattern: String): String {
        val defaultLocale = Locale("en", "US")
        val decimalFormatSymbols = DecimalFormat().decimalFormatSymbols
        val oldDecimalFormat = NumberFormat.getNumberInstance(defaultLocale) as DecimalFormat
        oldDecimalFormat.applyLocalizedPattern(pattern)
        oldDecimalFormat.roundingMode = RoundingMode.HALF_UP
        return oldDecimalFormat.format(decimal).replace('.',decimalFormatSymbols.decimalSeparator)
    }
}
