/*
 * A Robolectric test that opens the community main activity against a LoopbackApi whose
 * "acommunity_get_playing_game" route returns a list with no played games. It then checks that the
 * first tab's MyGameFragment shows the invitation card's texts. The api is a field, so it is
 * created with each test instance and closed by the @After method. slot builds each CardData,
 * whose texts travel as OpenConfig extras.
 */
package app.card.nogames

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.community.LoopbackApi
import com.community.main.CommunityMainActivity
import com.community.main.mygame.MyGameFragment
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommonCardList
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NoPlayingGamesCardTest {
    /**
     * Every slot is a WebPage config with the same URL; only the extras differ, and the card reads
     * its texts from them. The spread turns the pairs into a map, so a repeated key keeps its last
     * value.
     */
    private fun slot(vararg extras: Pair<String, String>) = CardData().apply {
        openConfig = OpenConfig().apply { type = "WebPage"; url = "https://m.host.example/boost"; this.extras = mapOf(*extras) }
    }

    // No game is played: the playing-games list is the card that invites the user to play,
    // its heading, its featured games and three rows of what the app offers.
    private val api = LoopbackApi(mapOf("acommunity_get_playing_game" to { _: ByteArray ->
        CommonCardList().apply {
            // The first entry is left empty, ahead of the entry that holds the card.
            datas = arrayOf(
                CommonCardData(),
                CommonCardData().apply {
                    data = arrayOf(CommonCardItem().apply {
                        type = "no_playing_gaming_photo"; dataType = 1
                        // Slot order: the empty-state heading, the popular block whose "tags"
                        // extra is a JSON array of three games, then three feature rows. "Racer"
                        // and "Golf" can only appear by way of that tags JSON.
                        data = arrayOf(
                            slot("title" to "No games yet", "sub_title" to "Play one to see it here"),
                            slot("title" to "Popular now", "icon" to "https://img.example/hot.png",
                                "tags" to """[{"logo":"https://img.example/a.png","name":"Racer"},{"logo":"https://img.example/b.png","name":"Chess"},{"logo":"https://img.example/c.png","name":"Golf"}]"""),
                            slot("title" to "Boost", "sub_title" to "Lower ping", "desc" to "Free", "icon" to "https://img.example/1.png"),
                            slot("title" to "Top up", "sub_title" to "Game credits", "desc" to "Safe", "icon" to "https://img.example/2.png"),
                            slot("title" to "Gifts", "sub_title" to "Daily codes", "icon" to "https://img.example/3.png"),
                        )
                    })
                })
        }
    }))

    /**
     * JUnit creates a new instance, and so a new server, for each test, so each test closes its
     * own.
     */
    @After
    fun tearDown() = api.close()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun withNoGamePlayedThePlayingGamesTabShowsTheInvitationCard() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        // Runs the main looper's queued tasks, so the tabs and their fragments are attached before
        // fragments[0] is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The playing-games tab is the activity's fragment 0.
        val myGame = activity.fragments[0] as MyGameFragment
        // "Boost", a feature row's title, is used as the sign that the card has been bound from
        // the reply.
        api.waitUntil { texts(myGame.requireView()).contains("Boost") }

        val shown = texts(myGame.requireView())
        // containsAll ignores order and any extra texts. The message prints every text found when
        // one is missing.
        assertTrue(shown.toString(), shown.containsAll(listOf("No games yet", "Play one to see it here", "Popular now", "Racer", "Golf", "Boost", "Gifts")))
    }
}
