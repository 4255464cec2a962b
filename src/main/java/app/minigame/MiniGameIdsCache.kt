package app.minigame

import android.content.Context
import com.brilatia.aegon.utils.AppLogger
import kotlin.LazyThreadSafetyMode

/**
 * Mini Game Ids Cache
 */
class MiniGameIdsCache {

    companion object {
        /**
         * Built on first access under a lock, so concurrent callers share one object.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MiniGameIdsCache()
        }

        /**
         * Ids are stored as one dash-separated string: "12-34" yields [12, 34]. A missing key
         * yields an empty list. One unparsable part, such as in "12-x", makes the whole call
         * return an empty list through the catch.
         */
        @JvmStatic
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
                        AppLogger.log()
                    } ?: arrayListOf()
            } catch (ignore: Exception) {
                arrayListOf()
            }
        }
    }

    val cachedIds = arrayListOf<Long>()

    var miniGameIds: List<Long> = ArrayList()

}
