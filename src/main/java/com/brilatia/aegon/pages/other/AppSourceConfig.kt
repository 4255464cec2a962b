/*
 * Holds the app-source config map that the request code and its readers share. getSourceConfig
 * starts a fetch on a new main-thread scope. The callback in AppSourceConfigGetDataContinuation
 * stores a non-empty result in sourceConfigCache and cancels that scope. getUnusedSourceConfigs
 * then filters the cache against the source ids saved in preferences.
 */
package com.brilatia.aegon.pages.other

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.brilatia.proto.nano.OpenConfigProtos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppSourceConfig {

    /**
     * This is lateinit and assigned only by getSourceConfig. Cancelling it from a callback before
     * any getSourceConfig call throws UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope
    /**
     * Stays null until a response with at least one source config arrives. Each such response
     * replaces the whole map.
     */
    var sourceConfigCache : HashMap<String, AppDetailInfo>? = null

    @JvmStatic
    fun getUnusedSourceConfigs(context: Context): HashMap<String, AppDetailInfo> {
        val list = AppPreferences(context).getAppManagerSourceIds()
        val map = HashMap<String, AppDetailInfo>()
        // The result is a new map, and the cache is not changed. An entry is kept when its source
        // id is not in the saved id list. Ids that do not parse as Long count as -1. Example:
        // cache {a: "12", b: "x"} with saved [12] returns {b}.
        if (sourceConfigCache?.isNotEmpty() == true) {
            sourceConfigCache?.let {
                for (entry in it) {
                    if (!list.contains(entry.value.sourceConfig.id.toLongOrNull() ?: -1L)) {
                        map[entry.key] = entry.value
                    }
                }
            }
        }
        return map
    }

    /**
     * Loads the app sources' configs into [sourceConfigCache] (through MapResultCallback) in a new
     * [scope], which the request callbacks cancel when the answer is in.
     */
    fun getSourceConfig(context: Context) {
        // A new scope replaces the previous one on each call. Cancelling from the callback affects
        // only the latest scope.
        scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            GetSourceConfigContinuation().getSourceConfig(context)
        }
    }

    fun openSourceWebPage(activity: FragmentActivity?, url: String?) {
        // Does nothing when activity is null or url is null or empty.
        if (activity != null && !TextUtils.isEmpty(url)) {
            val config = OpenConfigProtos.OpenConfig()
            config.type = "WebPage"
            config.url = url
            config.eventInfoV2 = hashMapOf("eventId" to "app_manager_source")
            AppNavigator.openOpenConfig(activity, config)
        }
    }
}
