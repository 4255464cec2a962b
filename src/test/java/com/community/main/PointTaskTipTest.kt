/*
 * Checks that the point-task tip on the main screen appears only after both the last-task answer
 * and the playing-games cards have arrived, in either order. Two latches hold each answer lambda
 * back until the test counts it down, so each test decides which answer comes first. tearDown
 * releases both latches, so no blocked request outlives the test. setUp clears the tip's shown
 * flag and its stored count of times shown, so the tip may appear again.
 */
package com.community.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.shell.ShellSettings
import com.community.LoopbackApi
import com.community.common.views.CmtyPointTaskTipView
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommonCardList
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetLastTaskRsp
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PointTaskTipTest {
    private fun card(t: String, pkg: String) = CommonCardItem().apply {
        type = t; dataType = 1; data = arrayOf(CardData().apply { appInfo = AppDetailInfo().apply { packageName = pkg } })
    }

    // The playing-games cards and the task are held back until the test lets them go.
    private val cardsLetGo = CountDownLatch(1)
    private val taskLetGo = CountDownLatch(1)

    private val api = LoopbackApi(mapOf(
        "acommunity_get_last_task" to { _: ByteArray ->
            taskLetGo.await(10, TimeUnit.SECONDS)
            GetLastTaskRsp().apply {
                title = "Today's task"
                // Only this task's name and the answer's title are checked on the tip.
                taskInfo = TaskInfo().apply { id = "t1"; name = "Play 10 minutes"; rewardValue = "+20"; progressCount = 1; completeCount = 3 }
            }
        },
        "acommunity_get_playing_game" to { _: ByteArray ->
            cardsLetGo.await(10, TimeUnit.SECONDS)
            // A played game (the head list) and one card, so the screen stays on its first tab.
            CommonCardList().apply {
                datas = arrayOf(
                    CommonCardData().apply { data = arrayOf(card("playing_games_entry_card", "com.game.one")) },
                    CommonCardData().apply { data = arrayOf(card("discover_pic_card", "com.game.two")) }
                )
            }
        }
    ))

    @Before
    fun setUp() {
        // Shown by an earlier test's screen in this process, and counted in the settings of the
        // application that the tip's frequency check kept.
        CmtyPointTaskTipView.isTaskTipShown = false
        // Writes 0 under the frequency manager's periodShownTimesKey through ShellSettings, using
        // the manager's own context, so the tip counts as not yet shown.
        CmtyPointTaskTipView.reminderFrequencyManager.run { ShellSettings.putData(contextLazy.value, periodShownTimesKey, 0L) }
    }

    @After
    fun tearDown() {
        // Counting down here frees any lambda still waiting before the api is closed.
        cardsLetGo.countDown()
        taskLetGo.countDown()
        api.close()
    }

    @Test
    fun theTaskTipStaysGoneUntilTheTaskAndTheCardsHaveCome() {
        // The task is let go at once while the cards stay held, so the first half checks that the
        // task alone does not show the tip.
        taskLetGo.countDown()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tip = activity.pointTaskTipView
        assertEquals(View.GONE, tip.visibility)

        // A non-null taskInfo on the activity marks the task answer as received; the tip must
        // still be gone.
        api.waitUntil { activity.taskInfo != null }
        assertEquals(View.GONE, tip.visibility)

        // Letting the cards go is the second condition, after which the tip becomes visible with
        // the task's text.
        cardsLetGo.countDown()
        api.waitUntil { tip.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("Play 10 minutes", tip.findViewById<TextView>(R.id.tv_task_name).text.toString())
        assertEquals("Today's task", tip.findViewById<TextView>(R.id.tv_task_title).text.toString())
    }

    @Test
    fun theTaskTipShowsWhenTheTaskComesAfterTheCards() {
        // Here the cards are let go first and the task is held, the reverse order of the previous
        // test.
        cardsLetGo.countDown()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tip = activity.pointTaskTipView
        // Non-empty adapter data marks the cards as loaded; a missing fragment, adapter or data
        // counts as not loaded.
        api.waitUntil { activity.myGameFragment?.adapter?.data?.isNotEmpty() == true }
        assertEquals(View.GONE, tip.visibility)

        // The task arriving last must still bring the tip up.
        taskLetGo.countDown()
        api.waitUntil { tip.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("Play 10 minutes", tip.findViewById<TextView>(R.id.tv_task_name).text.toString())
    }
}
