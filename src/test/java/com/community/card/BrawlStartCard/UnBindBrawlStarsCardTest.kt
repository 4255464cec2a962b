/*
 * Tests the Brawl Stars tag-binding card on the playing-games tab. LoopbackApi answers the tab's
 * list command from a message handler and the bind command from a raw-reply handler. The
 * bindAnswer field sets the bind outcome for each test: a bound card, a refusal carried in retcode
 * and errmsg, or status 500 when it is null. openCard builds the main activity and waits for the
 * card, search types a tag and clicks the search row, and notice reads the line under the input,
 * where every outcome except success is checked.
 */
package com.community.card.BrawlStartCard

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.community.LoopbackApi
import com.community.main.CommunityMainActivity
import com.community.main.mygame.MyGameFragment
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.BindBrawlStarsReq
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.BindBrawlStarsRsp
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommonCardList
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano.BindBrawlStarsBattle
import com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano.NoBindBrawlStarsBattle
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnBindBrawlStarsCardTest {
    private fun unboundCard() = CommonCardItem().apply {
        type = "no_bind_brawl_stars_battle"; dataType = 1
        // inputNotice is the text the notice line shows before any search; inputHide is the
        // input's other text.
        data = arrayOf(CardData().apply { noBindBrawlStarsBattle = NoBindBrawlStarsBattle().apply { title = "Brawl Stars"; inputNotice = "Type your player tag"; inputHide = "#TAG" } })
    }

    private fun boundCard() = CommonCardItem().apply {
        type = "bind_brawl_stars_battle"; dataType = 1
        // An empty battle message is enough, because the tests only look for a BindBrawlStarsCard
        // view and never read its content.
        data = arrayOf(CardData().apply { bindBrawlStarsBattle = BindBrawlStarsBattle() })
    }

    // What the bind command answers: a message, or a failing status when null.
    @Volatile private var bindAnswer: BindBrawlStarsRsp? = BindBrawlStarsRsp().apply { item = boundCard() }

    // The playing-games tab: a played game (so the tab stays first) and the card that asks for the tag.
    private val api = LoopbackApi(
        mapOf("acommunity_get_playing_game" to { _: ByteArray ->
            CommonCardList().apply {
                // Two separate groups: the first holds only the played-game entry, the second only
                // the unbound card.
                datas = arrayOf(
                    CommonCardData().apply {
                        data = arrayOf(CommonCardItem().apply {
                            type = "playing_games_entry_card"; dataType = 1
                            data = arrayOf(CardData().apply { appInfo = AppDetailInfo().apply { packageName = "com.game.one" } })
                        })
                    },
                    CommonCardData().apply { data = arrayOf(unboundCard()) }
                )
            }
        }),
        mapOf("acommunity_bind_brawl_stars" to { _: LoopbackApi.Call ->
            bindAnswer?.let { LoopbackApi.Reply(200, MessageNano.toByteArray(it)) } ?: LoopbackApi.Reply(500)
        })
    )

    @After
    fun tearDown() = api.close()

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * Returns the fragment as well, because later checks search its whole view for the card that
     * replaces this one.
     */
    private fun openCard(): Pair<MyGameFragment, UnBindBrawlStarsCard> {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Index 0 is the playing-games tab, which stays first because of the played-game entry.
        val myGame = activity.fragments[0] as MyGameFragment
        // Polls until the list answer has been turned into the unbound card inside the fragment's
        // view.
        api.waitUntil { myGame.view?.let { find(it, UnBindBrawlStarsCard::class.java) } != null }
        val card = find(myGame.requireView(), UnBindBrawlStarsCard::class.java)
        assertNotNull("the playing-games tab shows no card to bind a Brawl Stars tag", card)
        return myGame to card!!
    }

    private fun search(card: UnBindBrawlStarsCard, tag: String) {
        card.findViewById<EditText>(R.id.et_unbind_bs_input).setText(tag)
        // Typing the tag first matters: the click reads the input's text at that moment.
        card.findViewById<View>(R.id.ll_unbind_bs_search).performClick()
    }

    private fun notice(card: UnBindBrawlStarsCard) = card.findViewById<TextView>(R.id.tv_unbind_bs_input_notice).text.toString()

    @Test
    fun aTypedTagIsBoundAndTheBoundCardTakesTheCardsPlace() {
        val (myGame, card) = openCard()
        // Before any search, the notice shows the server's inputNotice unchanged.
        assertEquals("Type your player tag", notice(card))
        search(card, "#PLAYER1")

        api.waitUntil { find(myGame.requireView(), BindBrawlStarsCard::class.java) != null }
        // The single bind request carries the typed tag exactly as entered, including its leading
        // #.
        assertEquals(listOf("#PLAYER1"), api.requests("acommunity_bind_brawl_stars") { BindBrawlStarsReq() }.map { it.playerTag })
        assertNotNull("the bound card did not take the card's place", find(myGame.requireView(), BindBrawlStarsCard::class.java))
        assertEquals(null, find(myGame.requireView(), UnBindBrawlStarsCard::class.java))
        // A successful bind also stores the tag in BrawlStarsChangeTagDialogState, which lives
        // outside the card.
        assertEquals("#PLAYER1", BrawlStarsChangeTagDialogState.userTag)
    }

    @Test
    fun anEmptyTagIsRefusedWithoutAskingTheServer() {
        val (_, card) = openCard()
        search(card, "")
        // No wait is needed, because an empty tag is handled without a server answer; idle only
        // runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_tag), notice(card))
        // calls lists every bind command received, so an empty list means the card never sent one.
        assertTrue(api.calls("acommunity_bind_brawl_stars").isEmpty())
    }

    @Test
    fun theServersRefusalIsShownUnderTheInputAndTheCardStays() {
        // Set before openCard so the handler answers with this refusal as a normal 200 message
        // with a nonzero retcode.
        bindAnswer = BindBrawlStarsRsp().apply { retcode = 3; errmsg = "No player with this tag" }
        val (myGame, card) = openCard()
        search(card, "#NOBODY")

        // The card shows the server's errmsg exactly as sent.
        api.waitUntil { notice(card) == "No player with this tag" }
        assertEquals("No player with this tag", notice(card))
        // The unbound card stays on the tab so that another tag can be tried.
        assertNotNull(find(myGame.requireView(), UnBindBrawlStarsCard::class.java))
    }

    @Test
    fun aFailedRequestShowsTheConnectionFailure() {
        // With null, the handler answers status 500 with no body.
        bindAnswer = null
        val (_, card) = openCard()
        search(card, "#PLAYER1")

        val failed = RuntimeEnvironment.getApplication().getString(R.string.bind_connection_failed)
        // A transport failure shows the bind_connection_failed string, not a server message.
        api.waitUntil { notice(card) == failed }
        assertEquals(failed, notice(card))
    }
}
