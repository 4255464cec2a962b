/*
 * Checks how MiniGameIdsCache reads the dash-separated id string stored in the mini_games
 * preferences. A clean string gives all the ids in order, while one unreadable entry gives an
 * empty list rather than the ids that did parse.
 */
package app.minigame

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MiniGameIdsCacheTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * commit() writes synchronously, so the value is already stored when the cache reads it.
     */
    private fun store(ids: String) =
        context.getSharedPreferences("mini_games", Context.MODE_PRIVATE).edit().putString("mini_game_ids", ids).commit()

    @Test
    fun recentGameIdsAreReadFromTheStoredDashList() {
        store("12-34-5")
        // "12-34-5" splits on the dashes into 12, 34 and 5, and each is parsed as a Long.
        assertEquals(listOf(12L, 34L, 5L), MiniGameIdsCache.getInstance().loadMiniGameIds(context))
    }

    @Test
    fun oneUnreadableIdDropsTheWholeList() {
        store("12-x")
        // "12-x" gives an empty list, not [12].
        assertEquals(emptyList<Long>(), MiniGameIdsCache.getInstance().loadMiniGameIds(context))
    }
}
