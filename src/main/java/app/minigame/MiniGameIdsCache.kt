/*
 * Reads mini-game ids stored in shared preferences as a dash-separated string of numbers. Also
 * offers one lazily created shared instance that holds id lists and recent game infos.
 */
package app.minigame

import android.content.Context
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import com.brilatia.aegon.utils.AppLogger
import kotlin.LazyThreadSafetyMode

/**
 * Mini Game Ids Cache
 */
class MiniGameIdsCache {

    companion object {
        /**
         * JvmName renames the property's Java getter so it does not clash with the explicit
         * getInstance below; the first access creates the object under a lock, and later accesses
         * reuse it.
         */
        @get:JvmName("lazyInstance")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MiniGameIdsCache()
        }

        @JvmStatic
        fun getInstance(): MiniGameIdsCache = instance

        /**
         * Example: a stored "12-34" yields [12, 34]. A missing key yields an empty list, and any
         * part that fails to parse sends control to the catch, which returns an empty list rather
         * than a partial one.
         */
        fun loadMiniGameIds(context: Context): ArrayList<Long> {
            return try {
                val miniGameSharedPreference =
                    context.getSharedPreferences("mini_games", Context.MODE_PRIVATE)
                miniGameSharedPreference
                    .getString("mini_game_ids", null)
                    ?.split("-")
                    ?.map { it.toLong() }
                    ?.run {
                        val list = arrayListOf<Long>()
                        this.forEach { list.add(it) }
                        list
                    }
                    .also {
                        // The also is called without a safe call, so this log runs whether or not
                        // the key was present.
                        AppLogger.log()
                    } ?: arrayListOf()
            } catch (ignore: Exception) {
                arrayListOf()
            }
        }
    }

    var cachedIds: List<Long> = arrayListOf<Long>()

    var miniGameIds: ArrayList<Long> = ArrayList()

    /** The recently played games, latest first, as the recent card and the launcher keep them. */
    val recentGameInfos = ArrayList<GameInfo>()

    /**
     * Delegates to the companion, so the instance and static forms read the same preference.
     */
    fun loadMiniGameIds(context: Context): ArrayList<Long> = Companion.loadMiniGameIds(context)

}
