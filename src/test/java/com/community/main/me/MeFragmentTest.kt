package com.community.main.me

import android.content.Intent
import android.os.Looper
import com.community.LoopbackApi
import com.community.main.CommunityMainActivity
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.DetailPageReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.MeRsp
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    // Cards of a type the app defines (the challenge card, here without tasks).
    private fun card(t: String) = CommonCardItem().apply { type = t; dataType = 1; data = arrayOf(CardData()) }

    private fun tab(title: String, t: String) = CommonCardItem().apply { this.title = title; type = t; item = arrayOf(card("point_challenge_card")) }

    // The points page: a tasks tab and a balance tab (or the tabs a test sets); each tab's first page
    // holds as many cards as its position plus two, and the redeem tab has a second page of three.
    private val titles = mapOf("me_view_page_part_task" to "Tasks", "me_view_page_part_point_balance" to "Balance", REDEEM to "Redeem")
    private var tabTypes = listOf("me_view_page_part_task", "me_view_page_part_point_balance")
    private val api = LoopbackApi(mapOf(
        "acommunity_me" to { _: ByteArray ->
            MeRsp().apply {
                isLogin = true
                card = CommonCardData().apply {
                    data = arrayOf(CommonCardItem().apply {
                        type = "me_view_page_part"
                        item = tabTypes.map { tab(titles.getValue(it), it) }.toTypedArray()
                    })
                }
            }
        },
        "acommunity_detail_page" to { body: ByteArray ->
            val req = MessageNano.mergeFrom(DetailPageReq(), body)
            val count = when (req.page) {
                0 -> tabTypes.indexOf(req.cardType) + 2
                1 -> if (req.cardType == REDEEM) 3 else 0
                else -> 0
            }
            CommonCardData().apply { data = Array(count) { card("point_challenge_card") } }
        }
    ))

    @After
    fun tearDown() = api.close()

    private fun openMeFragment(): MeFragment {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CommunityMainActivity::class.java)
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.fragments[activity.getMeTabIndex()] as MeFragment
    }

    @Test
    fun thePointsTabShowsTheTabsAndTheCardsOfEachTabFromTheServer() {
        val me = openMeFragment()

        val pages = { me.viewPager.adapter as MePointsAdapter }
        api.waitUntil { pages().adapters.size == 2 && pages().cardItems.all { it.item.size >= 2 } }
        val tabs = me.tabRecyclerView.adapter as MeTabLayoutAdapter
        assertEquals(listOf("Tasks", "Balance"), tabs.tabItems.keys.toList())
        assertEquals(listOf(2, 3), pages().cardItems.map { it.item.size })
    }

    @Test
    fun theBalanceTabsPinPartRefreshesSettle() {
        val me = openMeFragment()
        val pages = { me.viewPager.adapter as MePointsAdapter }
        api.waitUntil { pages().adapters.size == 2 }
        val pinRefreshes = { api.requests("acommunity_detail_page") { DetailPageReq() }.count { it.cardType == "me_pin_part" } }
        // The count once no pin refresh has come for a second (or after ten seconds of refreshes).
        val settledCount = {
            var count = -1
            var since = 0L
            api.waitUntil {
                val now = pinRefreshes()
                if (now != count) {
                    count = now
                    since = System.currentTimeMillis()
                }
                count >= 1 && System.currentTimeMillis() - since > 1000
            }
            count
        }

        val settled = settledCount()
        assertTrue(settled >= 1)
        assertEquals(settled, settledCount())
    }

    // A phone tall enough that the tab's page shows below the points header.
    @Config(qualifiers = "w360dp-h800dp")
    @Test
    fun reachingTheEndOfTheRedeemTabFetchesItsNextPageAndAddsItsCards() {
        tabTypes = listOf(REDEEM)
        val me = openMeFragment()

        val pages = { me.viewPager.adapter as MePointsAdapter }
        val asked = { api.requests("acommunity_detail_page") { DetailPageReq() }.filter { it.cardType == REDEEM }.map { it.page } }
        api.waitUntil { pages().adapters.size == 1 && asked().contains(1) && pages().adapters[0].data.size >= 5 }
        // The first page (two cards) is shown and its end asks for page 1, whose three cards follow.
        assertEquals(listOf(0, 1), asked().distinct().take(2))
        assertTrue(pages().adapters[0].data.size >= 5)
    }

    private companion object {
        const val REDEEM = "me_view_page_part_point_redeem"
    }
}
