/*
 * Holds a snapshot of cleaning, storage, battery and app-count figures, all kept as strings, plus
 * a helper that turns size strings into byte counts. Creating an instance is not passive: a
 * numeric lastUseBatteryTime is handed to BatteryOptManager.saveOptTime.
 */
package app.clean.stats

import com.brilatia.clean.activity.BatteryOptManager

class CleanStats(
    val appUpdateCount: String,
    val appInstallCount: String,
    val downloadedAppCount: String,
    val baseCleanGarbageSize: String,
    val lastUseBatteryTime: String,
    val batteryPercent: String,
    val bigGarbageSize: String,
    val duplicateFileSize: String,
    val appCleanName: String,
    val appCleanPackage: String,
    val appCleanGarbageSize: String,
    val osVersion: String,
    val storageSize: String,
    val storageRemainSize: String,
    val batteryOptStatusNum: String,
) {
    companion object {
        // Parses sizes like "512m" or "2g" into bytes; values without a suffix are read as plain numbers.
        fun parseSizeToBytes(sizeStr: String): Long? {
            return when {
                sizeStr.endsWith("m", true) -> {
                    val numStr = sizeStr.substring(0, sizeStr.length - 1)
                    // Example: "512m" gives 512 × 1048576 = 536870912; a non-numeric prefix such
                    // as "xm" yields null.
                    numStr.toLongOrNull()?.times(1024 * 1024)
                }

                sizeStr.endsWith("g", true) -> {
                    val numStr = sizeStr.substring(0, sizeStr.length - 1)
                    // Example: "2g" gives 2147483648; the multiplier still fits in Int, and the
                    // product is a Long.
                    numStr.toLongOrNull()?.times(1024 * 1024 * 1024)
                }

                else -> sizeStr.toLongOrNull()
            }
        }
    }

    init {
        // A blank or non-numeric value is skipped, so an all-empty instance saves nothing.
        lastUseBatteryTime.toLongOrNull()?.let {
            BatteryOptManager.saveOptTime(it)
        }
    }
}
