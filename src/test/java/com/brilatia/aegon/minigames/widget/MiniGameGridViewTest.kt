/*
 * Drives a mini-game grid through a real main-tab activity under Robolectric. Cards go in with
 * updateCards, and an exact 1080x1920 measure and layout makes the recycler bind its rows. A click
 * on the second game's image is then followed to the activity it starts and to the recent-games
 * list it writes. The assertions read the launch extras back through their proto parsers, so they
 * check what the receiving page would decode rather than raw bytes.
 */
package com.brilatia.aegon.minigames.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.minigames.GameDetailWebViewActivity
import com.brilatia.proto.nano.OpenConfigProtos
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MiniGameGridViewTest {

    private fun game(id: Long, name: String) = CardData().apply {
        gameInfo = GameInfo().apply {
            gameId = id
            this.name = name
            appType = "game"
            targetUrl = "https://games.example/$id/index.html"
        }
    }

    @Test
    fun tappingAGameOfTheListLaunchesItsPageAndPutsItFirstInTheRecentGames() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val grid = MiniGameGridView(main, null)
        grid.updateCards(CommonCardItem().apply { data = arrayOf(game(11, "Tetra"), game(22, "Snake")) })
        // Without a measure and layout the RecyclerView creates no view holders, so
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)

        assertEquals(2, grid.adapter!!.itemCount)
        val second = grid.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Snake", second.findViewById<TextView>(R.id.mini_game_tv).text.toString())
        second.findViewById<View>(R.id.mini_game_riv).performClick()

        // no browser with custom tabs here: the game opens in the app's game page
        val started = shadowOf(main).nextStartedActivityForResult
        // The launch is read as an activity started for a result, so the click has to go through
        // startActivityForResult with this request code.
        assertEquals(100, started.requestCode)
        val launch = started.intent
        assertEquals(GameDetailWebViewActivity::class.java.name, launch.component!!.className)
        assertEquals(22L, GameInfo.parseFrom(launch.getByteArrayExtra("game_info_byte")).gameId)
        assertEquals(22L, launch.getLongExtra("related_game_id", -1))
        val pageConfig = OpenConfigProtos.OpenConfig.parseFrom(launch.getByteArrayExtra("pageOneConfigBytes"))
        assertEquals("https://games.example/22/index.html", pageConfig.url)
        val recent = main.getSharedPreferences("mini_games", Context.MODE_PRIVATE).getString("mini_game_ids", null)
        // The recent ids are kept as one string joined by "-", so the clicked game 22 must be its
        // first segment; the later segments are not checked.
        assertEquals("22", recent!!.split("-").first())
    }
}
