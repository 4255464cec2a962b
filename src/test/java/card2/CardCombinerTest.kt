/*
 * Runs CardCombiner.combineCards on an untyped item followed by a sort-method card, then checks
 * the views added to the head container and the entries recorded in the shared CardCombiner.cards
 * list.
 */
package card2

import android.os.Looper
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.card_data.nano.TopicInfo
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CardCombinerTest {

    /** A header item without a type is skipped; the items after it still become cards, each pair at its own place. */
    @Test
    fun anItemWithoutATypeIsSkippedAndTheNextOneStillShows() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        try {
            val head = LinearLayout(screen.get())
            val autoHide = LinearLayout(screen.get())
            val sortCard = CommonCardItem().apply {
                type = "sort_method_card"; title = "Sort by"; dataType = 1
                data = arrayOf(CardData().apply { topicInfo = TopicInfo().apply { topicId = "hot"; name = "Popular" } })
            }

            CardCombiner.combineCards(listOf(CommonCardItem(), sortCard), head, autoHide)
            // Idling the main looper runs any work combineCards posted there before the assertions
            // read the head and the list.
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(1, head.childCount)
            // The skipped item leaves null at indexes 0 and 1, and the sort card's view sits at
            // index 2.
            assertEquals(listOf(null, null), CardCombiner.cards.take(2))
            assertSame(head.getChildAt(0), CardCombiner.cards[2])
        } finally {
            // cards is shared static state, so it is cleared and the activity torn down even when
            // an assertion fails.
            CardCombiner.cards.clear()
            screen.pause().stop().destroy()
        }
    }
}
