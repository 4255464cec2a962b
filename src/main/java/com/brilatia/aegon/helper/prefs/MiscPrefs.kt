/*
 * Reads JSON-encoded game data from the "app_misc_file" preferences through one shared instance
 * built on the application context. Each getter fetches a single string through getString2 and
 * parses it with JsonUtils. When the value is absent or unparsable, or anything throws, the getter
 * falls back to an empty map or to zero.
 */
package com.brilatia.aegon.helper.prefs

import android.annotation.SuppressLint
import android.content.Context
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.minigames.dialog.TimeCountItem
import com.community.application.CommunityApplicationLike

class MiscPrefs(context: Context, sharedPrefName: String) : PrefsEditor(context, sharedPrefName) {

    /**
     * Creates the instance on first access with double-checked locking, so concurrent first
     * callers build at most one; later calls return the cached object without taking the lock.
     */
    object InstanceHolder {
        val instance: MiscPrefs
            get() {
                if (singleton == null) {
                    synchronized(MiscPrefs::class.java) {
                        if (singleton == null) {
                            singleton = MiscPrefs(CommunityApplicationLike.getContext(), "app_misc_file")
                        }
                    }
                }
                return singleton!!
            }
    }

    /**
     * Returns a new map on every call. An empty stored string, a null parse result or any
     * exception all yield an empty map, so callers never get null.
     */
    fun getPreGameDetailShortcutMap(): java.util.HashMap<String, String> {
        val gameListMap = java.util.HashMap<String, String>()
        try {
            val gameListMapStr = getString2(
                "key_pre_game_detail_shortcut_json", ""
            )
            if (gameListMapStr.isNotEmpty()) {
                val parsedMap = JsonUtils.parseStringStringMap(gameListMapStr)
                if (parsedMap != null) {
                    gameListMap.putAll(parsedMap)
                }
            }
        } catch (e: Exception) {
        }
        return gameListMap
    }

    /**
     * Follows the same pattern as the shortcut map, but the values are parsed as integers.
     */
    fun getPreGameDetailPlayCountMap(): HashMap<String, Int> {
        val gameListMap = HashMap<String, Int>()
        try {
            val gameListMapStr = getString2(
                "key_pre_game_detail_play_count_json", ""
            )
            if (gameListMapStr.isNotEmpty()) {
                val parsedMap = JsonUtils.parseStringIntegerMap(gameListMapStr)
                if (parsedMap != null) {
                    gameListMap.putAll(parsedMap)
                }
            }
        } catch (e: Exception) {
        }
        return gameListMap
    }

    /**
     * Returns the stored count only when the saved item's time equals keyTimeStr; a saved item
     * with a different time, or nothing saved at all, gives 0.
     */
    fun getQuitMiniGameDialogCount(keyTimeStr: String): Int {
        var timeCountItem: TimeCountItem? = null
        try {
            val timeCountItemStr =
                getString2("key_pre_quit_mini_game_center_dialog_count", "")
            if (timeCountItemStr.isNotEmpty()) {
                timeCountItem = JsonUtils.fromJson(
                    TimeCountItem::class.java,
                    timeCountItemStr
                )
            }
            if (timeCountItem != null && timeCountItem.time == keyTimeStr) {
                return timeCountItem.count
            }
        } catch (e: Exception) {
        }
        return 0
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var singleton: MiscPrefs? = null
    }

}
