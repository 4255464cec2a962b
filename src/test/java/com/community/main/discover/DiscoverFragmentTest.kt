package com.community.main.discover

import android.content.Intent
import android.os.Looper
import com.community.LoopbackApi
import com.community.main.CommunityMainActivity
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommonCardList
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetDiscoverGameListReq
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DiscoverFragmentTest {
    private fun card(pkg: String) = CommonCardItem().apply {
        type = "discover_pic_card"; dataType = 1; data = arrayOf(CardData().apply { appInfo = AppDetailInfo().apply { packageName = pkg } })
    }

    // No game is being played (the playing-games command is not answered); the discover list
    // answers a header block and a body of three games.
    private val api = LoopbackApi(mapOf("acommunity_get_discover_game_list" to { body: ByteArray ->
        val page = MessageNano.mergeFrom(GetDiscoverGameListReq(), body).pageNo
        CommonCardList().apply {
            datas = if (page == 1L) arrayOf(
                CommonCardData().apply { data = arrayOf(card("com.game.head")) },
                CommonCardData().apply { data = arrayOf(card("com.game.a"), card("com.game.b"), card("com.game.c")) }
            ) else arrayOf(
                // A later page holds the next games in its first block.
                CommonCardData().apply { data = arrayOf(card("com.game.d"), card("com.game.e")) }
            )
        }
    }))

    @After
    fun tearDown() = api.close()

    @Test
    fun withNoGamePlayedTheMainScreenTurnsToDiscoverAndShowsTheServersGames() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val discover = activity.fragments[activity.findTabIndex("DiscoverGames")] as DiscoverFragment

        api.waitUntil { discover.bodyAdapter.data.size == 3 && activity.viewPager.currentItem == 1 }
        assertEquals(1, activity.viewPager.currentItem)
        assertEquals(3, discover.bodyAdapter.data.size)
        // The first page, unfiltered.
        val req = api.requests("acommunity_get_discover_game_list") { GetDiscoverGameListReq() }.first()
        assertEquals(1L, req.pageNo)
        assertEquals("", req.category)
    }

    @Test
    fun reachingTheEndOfTheListFetchesTheNextPageOfGames() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val discover = activity.fragments[activity.findTabIndex("DiscoverGames")] as DiscoverFragment
        api.waitUntil { discover.bodyAdapter.data.size == 3 }

        // The user scrolls down to the list's end (its load-more footer).
        discover.bodyRecyclerView.recyclerView!!.scrollToPosition(discover.bodyAdapter.itemCount - 1)
        api.waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            discover.bodyAdapter.data.size == 5
        }

        assertEquals(5, discover.bodyAdapter.data.size)
        assertEquals(listOf(1L, 2L), api.requests("acommunity_get_discover_game_list") { GetDiscoverGameListReq() }.map { it.pageNo })
    }
}

