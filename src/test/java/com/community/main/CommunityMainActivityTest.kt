/*
 * Starts CommunityMainActivity under Robolectric with the intents that different entry points
 * build, and checks where each one lands. The cases are the launcher intent, a mini-game shortcut,
 * a task deep link to the Me page with a countdown, and a tab switch away from top-up. A
 * LoopbackApi answers the playing-games command with a two-part card list, which the first tab
 * loads. Each test builds its activity with setup and then idles the main looper, so posted work
 * runs before anything is asserted.
 */
package com.community.main

import android.content.Intent
import android.os.Looper
import android.view.View
import com.community.LoopbackApi
import com.community.main.mygame.MyGameFragment
import com.brilatia.aegon.minigames.GameDetailWebViewActivity
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommonCardList
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CommunityMainActivityTest {
    /**
     * Builds one card of type t whose single data entry carries an app with the given package;
     * every card here uses dataType 1.
     */
    private fun card(t: String, pkg: String) = CommonCardItem().apply {
        type = t; dataType = 1; data = arrayOf(CardData().apply { appInfo = AppDetailInfo().apply { packageName = pkg } })
    }

    // The playing-games answer: a head list (the played game) and a body of two cards.
    private val api = LoopbackApi(mapOf("acommunity_get_playing_game" to { _: ByteArray ->
        CommonCardList().apply {
            // The wait below expects this answer to leave 2 items in the first tab's adapter.
            datas = arrayOf(
                CommonCardData().apply { data = arrayOf(card("playing_games_entry_card", "com.game.one")) },
                CommonCardData().apply { data = arrayOf(card("discover_pic_card", "com.game.two"), card("discover_pic_card", "com.game.three")) }
            )
        }
    }))

    @After
    fun tearDown() = api.close()

    @Test
    fun theLauncherOpensTheMainScreenOnThePlayingGamesTab() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // As the launcher (CommunitySplashActivity.jumpToMain) builds it.
        val intent = Intent(app, CommunityMainActivity::class.java).putExtra("intent-filter", launch)
        // Robolectric's setup runs create, start and resume, so the fragments are attached before
        // the looper is idled.
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val myGame = activity.fragments[0] as MyGameFragment
        assertTrue(myGame.isAdded)
        assertNotNull(myGame.view)

        // The card list arrives asynchronously, so the test polls the adapter size; a missing
        // adapter or data counts as 0.
        api.waitUntil { (myGame.adapter?.data?.size ?: 0) == 2 }
        assertTrue(api.commands.contains("acommunity_get_playing_game"))
        assertEquals(2, myGame.adapter!!.data.size)
        // With a game being played the screen stays on its first tab.
        assertEquals(0, activity.viewPager.currentItem)
    }

    @Test
    fun aMiniGameShortcutOpensTheMainScreenAndTheGamesPage() {
        val app = RuntimeEnvironment.getApplication()
        val game = GameInfo().apply { gameId = 42L; name = "Puzzle"; targetUrl = "https://games.test/42" }
        // As the shortcut's launch (MiscUtils.startMiniPlayGame) builds it.
        val intent = Intent(app, CommunityMainActivity::class.java).putExtra("intent_game_info_data", MessageNano.toByteArray(game))
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // generateSequence stops at the first null, so this drains every activity started so far;
        // single fails if the game page was started zero times or more than once.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        val page = started.single { it.component?.className == GameDetailWebViewActivity::class.java.name }
        // The id 42 from the serialized GameInfo extra must be passed on as related_game_id; 0 is
        // only the default used if it is absent.
        assertEquals(42L, page.getLongExtra("related_game_id", 0L))
    }

    @Test
    fun aTaskLinkToTheMePageShowsItsCountdownThereUntilAnotherTabIsChosen() {
        val app = RuntimeEnvironment.getApplication()
        // As DeepLinkHandler builds it for a "jumpBasePage" link with targetPage=me and a view_task_time.
        val intent = Intent(app, CommunityMainActivity::class.java).setAction("me").putExtra("countdown_time", 10_000L)
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, intent).setup().get()
        // idleFor moves the main looper's clock ahead by 300 ms and runs tasks that fall due in
        // that time, which a plain idle would not; the 10 000 ms countdown is still far from
        // ending then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(activity.getMeTabIndex(), activity.viewPager.currentItem)
        assertEquals(View.VISIBLE, activity.countDownTaskView.visibility)

        // Leaving the Me page for the playing-games tab ends the Me page's countdown.
        activity.bottomNavigation.setCurrentItem(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, activity.viewPager.currentItem)
        // Choosing tab 0 moves the pager and hides the countdown view.
        assertEquals(View.GONE, activity.countDownTaskView.visibility)
    }

    @Test
    fun leavingTheTopUpTabWhileThePageHoldsTheSwitchReportsNoOtherPageEntered() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CommunityMainActivity::class.java)
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The top-up tab's position is used both to select it and to check later that the pager
        // stayed there.
        val topUp = activity.getOfficialTopUpIndex()
        activity.bottomNavigation.setCurrentItem(topUp)
        shadowOf(Looper.getMainLooper()).idle()
        val entered = ArrayList<Any?>()
        // Records the position parameter of each event whose eid is pgin, the page-enter report
        // this test expects to stay absent.
        val listener = VideoReportInner.EventListener { _, _, params -> if (params["eid"] == "pgin") entered.add(params["position"]) }
        VideoReportInner.getInstance().addEventListener(listener)

        // The top-up page is told of the leave and the tab stays on top-up until it answers.
        activity.bottomNavigation.setCurrentItem(0)
        shadowOf(Looper.getMainLooper()).idle()
        // The reporter is a shared instance, so the listener is removed right after the switch to
        // keep it from seeing events of other tests.
        VideoReportInner.getInstance().removeEventListener(listener)

        // The pager did not move and no pgin event was recorded during the switch attempt.
        assertEquals(topUp, activity.viewPager.currentItem)
        assertEquals(emptyList<Any?>(), entered)
    }
}
