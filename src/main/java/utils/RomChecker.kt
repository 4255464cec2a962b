package utils

import android.os.Build
import android.text.TextUtils

/**
 * Tells which vendor ROM the device runs, by the system properties each vendor sets. The install
 * task treats some ROMs differently (see ROM_NAMES).
 */
object RomChecker {

    /** The ROM names that [currentRom] can give; anything else is the maker's name. */
    @JvmField
    val ROM_NAMES = arrayOf("MIUI", "EMUI", "FLYME", "COLOROS", "FUNTOUCH", "SMARTISAN")

    class Rom(val name: String, val version: String)

    @Volatile
    private var rom: Rom? = null

    /** Detected once and kept. */
    @JvmStatic
    fun currentRom(): Rom {
        rom?.let { return it }
        val detected = detect()
        rom = detected
        return detected
    }

    @JvmStatic
    fun isMiui(): Boolean = currentRom().name == ROM_NAMES[0]

    /** MIUI's own optimisation (it changes how installs are confirmed); on unless turned off. */
    @JvmStatic
    fun isMiuiOptimizationEnabled(): Boolean = systemProperty("persist.sys.miui_optimization") != "false"

    private fun detect(): Rom {
        val checks = arrayOf(
            "ro.miui.ui.version.name",
            "ro.build.version.emui",
            "ro.build.display.id",
            "ro.build.version.opporom",
            "ro.vivo.os.version",
            "ro.smartisan.version"
        )
        for (i in checks.indices) {
            val value = systemProperty(checks[i])
            if (TextUtils.isEmpty(value)) {
                continue
            }
            // The display id is set on every ROM; it names FLYME only on Flyme.
            if (i == 2 && !value!!.lowercase().contains("flyme")) {
                continue
            }
            return Rom(ROM_NAMES[i], value!!)
        }
        return Rom(Build.MANUFACTURER.orEmpty().uppercase(), Build.DISPLAY.orEmpty())
    }

    private fun systemProperty(key: String): String? {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            clazz.getMethod("get", String::class.java).invoke(null, key) as String?
        } catch (e: Exception) {
            null
        }
    }
}
