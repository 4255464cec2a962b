/*
 * Caches application labels by package name, each stored as the label, the "#ver_code#" marker and
 * the version code, so a label is reused only while the app's version code is unchanged. getLabel
 * reads the cache and falls back to queryLabel, which asks the PackageManager, updates the entry
 * and sets needsSave. When needsSave is set, saveLabels writes the whole map as JSON to the
 * default SharedPreferences under "label_use_sp".
 */
package app.booster.task

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import android.text.TextUtils
import logging.Logger2
import com.brilatia.aegon.helper.gson.JsonUtils
import com.community.application.CommunityApplicationLike
import java.util.concurrent.ConcurrentHashMap

object AppLabelCache {

    @JvmField
    val log = Logger2("AppLabelUtilsLog")

    // package name -> "<label>#ver_code#<versionCode>"
    @JvmField
    val labelCache: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    @JvmField
    @Volatile
    var needsSave = false

    @JvmStatic
    fun saveLabels() {
        log.info("getFinish.是否需要保存: $needsSave, mapSize ${labelCache.size}")
        if (!needsSave) return
        // The flag is cleared before the map is serialized, so a label queried during the save
        // sets it again for the next save.
        needsSave = false
        val startTime = System.currentTimeMillis()
        val json = JsonUtils.toJson(JsonUtils.getExposeGson(), labelCache)!!
        val preferences = PreferenceManager.getDefaultSharedPreferences(CommunityApplicationLike.getContext())
        preferences.edit().putString("label_use_sp", json).apply()
        log.info("save 耗时: " + (System.currentTimeMillis() - startTime))
        log.info("保存内容: $json")
    }

    object LabelLoader {
        @JvmStatic
        fun getLabel(
            packageManager: PackageManager,
            packageInfo: PackageInfo
        ): String {
            if (labelCache.containsKey(packageInfo.packageName)) {
                val pluralsInfo = labelCache[packageInfo.packageName] ?: ""
                // Example: "Maps#ver_code#42" splits into label "Maps" and version "42"; an entry
                // without the marker yields two empty strings and is queried again.
                val verCode = pluralsInfo.substringAfter("#ver_code#", "")
                val label = pluralsInfo.substringBefore("#ver_code#", "")
                if (verCode.trim() == packageInfo.versionCode.toString() &&
                    !TextUtils.isEmpty(label)
                ) {
                    return label
                }
                return queryLabel(packageManager, packageInfo)
            }
            return queryLabel(packageManager, packageInfo)
        }

        @JvmStatic
        fun queryLabel(
            pm: PackageManager,
            packageInfo: PackageInfo
        ): String {
            var label = ""
            try {
                val appLabel = packageInfo.applicationInfo?.let {
                    pm.getApplicationLabel(it).toString()
                } ?: ""
                // An empty label is cached too, but getLabel rejects empty labels, so such a
                // package is queried again on each call.
                labelCache[packageInfo.packageName] = appLabel + "#ver_code#" + packageInfo.versionCode
                needsSave = true
                label = appLabel
            } catch (e: Exception) {
                log.info("从 context 中取 ${packageInfo.packageName} 异常, ${e.message}")
            }
            return label
        }
    }
}
