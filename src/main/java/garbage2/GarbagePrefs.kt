/*
 * Keeps the garbage-clean settings in a private SharedPreferences file that opens on first use,
 * along with LiveData size counters that start at zero. The nested helper reads stored values and
 * prefers live data where it has it. getGarbageSize uses the current clean stats when they exist
 * and otherwise falls back to the stored long. getMaxAppGarbageInfo decodes a stored JSON string
 * into an AppGarbageInfo.
 */
package garbage2

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import app.clean.stats.CleanStats
import app.clean.stats.CleanStatsHelper
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.popups.util.AppGarbageInfo
import com.community.application.CommunityApplicationLike

object GarbagePrefs {

    /**
     * Lazy, so the preferences file is opened on first use; CommunityApplicationLike.getContext() must
     * be set by then.
     */
    val prefsLazy = lazy {
        CommunityApplicationLike.getContext().getSharedPreferences("app_garbage_clean_prefs", Context.MODE_PRIVATE)
    }

    /**
     * prefs, preferences and GarbagePrefsHelper.getPrefs all read the same Lazy, so they share one
     * SharedPreferences instance and the file is opened at most once.
     */
    val prefs: SharedPreferences get() = prefsLazy.value
    @JvmField val preferences: Lazy<SharedPreferences> = prefsLazy

    /**
     * Each counter starts at 0L, and nothing in this object writes to any of them.
     */
    val initialCacheSize = MutableLiveData(0L)
    val residualSize = MutableLiveData(0L)
    val apkInstallPackagesSize = MutableLiveData(0L)
    val videoDownloadSize = MutableLiveData(0L)
    val audioDownloadSize = MutableLiveData(0L)
    val allApkFilesSize = MutableLiveData(0L)

    object GarbagePrefsHelper {
        fun getPrefs(): SharedPreferences = prefsLazy.value

        fun getGarbageSize(): Long {
            // When currentStats is null, the stored "garbage_size" is returned, or -1 if it was
            // never written, so callers must handle -1.
            return CleanStatsHelper.currentStats?.let { stats ->
                CleanStats.parseSizeToBytes(stats.baseCleanGarbageSize)
            } ?: getPrefs().getLong("garbage_size", -1)
        }

        fun getMaxAppGarbageInfo(): AppGarbageInfo? {
            val result = getPrefs().getString("max_app_garbage_info", "")
            // A missing key and an empty string both return null before any parsing is tried.
            if (result.isNullOrEmpty()) return null
            // Any exception thrown while decoding the JSON is turned into null, the same as an
            // absent value.
            return try {
                JsonUtils.fromJsonSafely(JsonUtils.getGson(), result, AppGarbageInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
