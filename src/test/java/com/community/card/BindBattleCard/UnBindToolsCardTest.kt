/*
 * Drives the game-tag binding cards on the points page through a Robolectric main activity whose
 * server commands are answered in-process by LoopbackApi handlers. The page and detail handlers
 * build their tasks card from the shared bound flag, and the bind handler sets that flag, so every
 * fetch after the bind returns the bound card instead of the unbound one. The first test signs a
 * user in, opens the points tab, types a tag, taps search, and waits for the bound card to replace
 * the unbound one. The second builds a bound card directly through the card factory and rebinds it
 * with no battle rows.
 */
package com.community.card.BindBattleCard

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import androidx.appcompat.app.AppCompatActivity
import app.card5.BaseAppCard
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.community.LoopbackApi
import com.community.common.login.LoginManager
import com.community.main.CommunityMainActivity
import com.community.main.me.MeFragment
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.MeRsp
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.game_battle.nano.BindGameBattle
import com.tencent.trpcprotocol.projecta.common.game_battle.nano.GameBattleData
import com.tencent.trpcprotocol.projecta.common.game_battle.nano.NoBindGameBattle
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.BindGameAccountReq
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.BindGameAccountRsp
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UnBindToolsCardTest {
    // The points page's tasks tab holds the card that asks for the player's game tag.
    private fun unboundCard() = CommonCardItem().apply {
        // The type string is what puts an UnBindToolsCard on the page, and dataType 1 goes with
        // the CardData array below.
        type = "no_bind_battle"; dataType = 1
        // The bind request must carry this game type: the first test expects clash_royale paired
        // with the typed tag.
        data = arrayOf(CardData().apply { noBindGameBattle = NoBindGameBattle().apply { type = "clash_royale"; title = "Bind your tag"; buttonText = "Bind" } })
    }

    // The bound card, which the server also lists once the tag is bound.
    private fun boundCard() = CommonCardItem().apply {
        type = "bind_battle"; dataType = 1
        data = arrayOf(CardData().apply { bindGameBattle = BindGameBattle().apply { type = "clash_royale" } })
    }

    /**
     * Volatile so that a write made inside a handler is seen by later reads. It starts false, so
     * the first page load shows the unbound card.
     */
    @Volatile private var bound = false

    /**
     * Each call builds a fresh item from the current flag, so a fetch after the bind differs from
     * the fetches before it.
     */
    private fun tasksCard() = if (bound) boundCard() else unboundCard()

    /**
     * Each handler ignores the request bytes and returns a response message. The me page nests the
     * tasks card two levels deep, inside a page-part item and then its Tasks tab.
     */
    private val api = LoopbackApi(mapOf(
        "acommunity_me" to { _: ByteArray ->
            MeRsp().apply {
                isLogin = true
                card = CommonCardData().apply {
                    data = arrayOf(CommonCardItem().apply {
                        type = "me_view_page_part"
                        item = arrayOf(CommonCardItem().apply { title = "Tasks"; type = "me_view_page_part_task"; item = arrayOf(tasksCard()) })
                    })
                }
            }
        },
        "acommunity_detail_page" to { _: ByteArray -> CommonCardData().apply { data = arrayOf(tasksCard()) } },
        // The bound card the server answers with.
        "bind_game_account" to { _: ByteArray -> bound = true; BindGameAccountRsp().apply { item = boundCard() } }
    ))

    @After
    fun tearDown() {
        // Closing the api after each test keeps the next test from starting with this test's
        // handlers still in place.
        api.close()
        // LoginManager keeps the signed-in user between tests unless it is logged out here.
        LoginManager.logout(null)
    }

    /**
     * Depth-first search that returns the first view of the class, visiting children in index
     * order. It returns null when there is none, which the waits read as not shown yet.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * Each poll advances the main looper by 20 ms so that posted UI work runs, and then checks the
     * condition.
     */
    private fun waitUntil(done: () -> Boolean) = api.waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    @Test
    fun aTypedTagIsBoundAndTheBoundCardTakesTheCardsPlace() {
        val app = RuntimeEnvironment.getApplication()
        LoginManager.setLoginInfo(UserInfo2(9L, "u9", "", "u9@mail.test", "", LoginPlatform.EMAIL, LoginToken("t", 0L), "", 0))
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        // Runs the work that setup posted to the main looper before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle()
        val me = activity.fragments[activity.getMeTabIndex()] as MeFragment
        activity.selectTab(activity.getMeTabIndex())

        // me.view is null until the fragment has a view, and the card appears only after the page
        // answer has been shown.
        waitUntil { me.view?.let { find(it, UnBindToolsCard::class.java) } != null }
        val card = find(me.requireView(), UnBindToolsCard::class.java)
        assertNotNull("the points page shows no card to bind a game tag", card)
        card!!.findViewById<EditText>(R.id.input_et).setText("#PLAYER1")
        // Clicking the search row sends bind_game_account; its handler sets bound and answers with
        // the bound card.
        card.findViewById<View>(R.id.search_ll).performClick()

        waitUntil { me.view?.let { find(it, BindBattleCardView::class.java) } != null }
        // Exactly one bind request is expected, pairing the card's game type with the typed tag.
        assertEquals(listOf("clash_royale" to "#PLAYER1"),
            api.requests("bind_game_account") { BindGameAccountReq() }.map { it.gameType to it.playerTag })
        assertNotNull("the bound card did not take the card's place", find(me.requireView(), BindBattleCardView::class.java))
        // The unbound card must be gone, not just joined by the bound card.
        assertEquals(null, find(me.requireView(), UnBindToolsCard::class.java))
    }

    @Test
    fun aBoundCardRecycledForAPlayerWithoutBattlesShowsNoRowsOfTheLastPlayer() {
        // Builds a bound card with one battle row per score string, using the string as both the
        // row's id and its data.
        fun item(vararg scores: String) = CommonCardItem().apply {
            type = "bind_battle"; dataType = 1
            data = arrayOf(CardData().apply { bindGameBattle = BindGameBattle().apply {
                type = "clash_royale"; userTag = "#P"
                battleDatas = scores.map { GameBattleData().apply { id = it; data = it } }.toTypedArray()
            } })
        }
        // A plain activity is enough, because the card comes straight from the factory without the
        // main screen or any server call.
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val card = BaseAppCard.CardFactory.create(page, AppCardData.fromNewCommonCardItem(item("Wins 12", "Trophies 3400")))
        val rows = card.findViewById<ViewGroup>(R.id.ll_bs_battle_container)
        assertEquals(2, rows.childCount)

        // The same view is rebound with an empty battle list; the row count must fall from 2 to 0,
        // not keep the previous player's rows.
        card.bindData(AppCardData.fromNewCommonCardItem(item()))
        assertEquals(0, rows.childCount)
    }
}
