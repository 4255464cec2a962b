/*
 * Checks that the horizontal mini-game card binds a list whose first entry has no gameInfo without
 * failing, and still shows the name of the game in the entry after it. The card is measured and
 * laid out at 1080x400 so that both rows get view holders before the second one is read.
 */
package com.brilatia.aegon.minigames.widget

import android.view.View
import android.widget.TextView
import com.brilatia.aegon.main.activity.MainTabActivity
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MiniGameHorizontalCardTest {

    @Test
    fun anEntryWithoutAGameIsLeftEmptyAndTheOthersAreShown() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val card = MiniGameHorizontalCard(main, null)
        // the recently played card as MiniGamesFragment fills it; the first entry carries no game
        card.updateCards(CommonCardItem().apply {
            // CardData() without gameInfo is the empty entry; the second entry carries only an id
            // and a name, which is all the name label needs.
            data = arrayOf(CardData(), CardData().apply { gameInfo = GameInfo().apply { gameId = 22L; name = "Snake" } })
        })
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        card.layout(0, 0, 1080, 400)

        // Position 1 is read because the empty entry at position 0 has no text to expect.
        val second = card.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Snake", second.findViewById<TextView>(R.id.common_card_tv_name).text.toString())
    }
}
