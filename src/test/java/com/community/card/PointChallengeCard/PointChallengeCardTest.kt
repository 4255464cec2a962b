package com.community.card.PointChallengeCard

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import com.community.LoopbackApi
import com.community.common.login.LoginManager
import com.community.main.CommunityMainActivity
import com.community.main.me.MeFragment
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.DetailPageReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.MeRsp
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.ReceiveRewardReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.ReceiveRewardRsp
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo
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
class PointChallengeCardTest {
    // The challenge card with one task; status 2 is done and waiting for its reward, 3 rewarded.
    @Volatile private var taskStatus = 2

    private fun challengeCard() = CommonCardItem().apply {
        type = "point_challenge_card"; dataType = 1
        data = arrayOf(CardData().apply { taskInfo = TaskInfo().apply { id = "t1"; name = "Play a game"; rewardValue = "+20"; status = taskStatus } })
    }

    private val api = LoopbackApi(mapOf(
        "acommunity_me" to { _: ByteArray ->
            MeRsp().apply {
                isLogin = true
                card = CommonCardData().apply {
                    data = arrayOf(CommonCardItem().apply {
                        type = "me_view_page_part"
                        item = arrayOf(CommonCardItem().apply { title = "Tasks"; type = "me_view_page_part_task"; item = arrayOf(challengeCard()) })
                    })
                }
            }
        },
        "acommunity_detail_page" to { _: ByteArray -> CommonCardData().apply { data = arrayOf(challengeCard()) } },
        "acommunity_reward" to { _: ByteArray -> taskStatus = 3; ReceiveRewardRsp() }
    ))

    @After
    fun tearDown() {
        api.close()
        LoginManager.logout(null)
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun waitUntil(done: () -> Boolean) = api.waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    /** The task button of the card's first row, once the row is laid out. */
    private fun taskButton(me: MeFragment): TextView? {
        val card = me.view?.let { find(it, PointChallengeCard::class.java) } ?: return null
        val list = find(card, RecyclerView::class.java) ?: return null
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.getChildAt(0)?.findViewById(R.id.task_btn_tv)
    }

    @Test
    fun aDoneTaskOfThePointChallengeIsClaimedAndTheCardShowsItRewarded() {
        val app = RuntimeEnvironment.getApplication()
        LoginManager.setLoginInfo(UserInfo2(9L, "u9", "", "u9@mail.test", "", LoginPlatform.EMAIL, LoginToken("t", 0L), "", 0))
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val me = activity.fragments[activity.getMeTabIndex()] as MeFragment
        activity.selectTab(activity.getMeTabIndex())

        waitUntil { taskButton(me) != null }
        val button = taskButton(me)
        assertNotNull("the challenge card shows no task", button)
        assertEquals(app.getString(R.string.task_claim), button!!.text.toString())
        button.performClick()

        waitUntil { taskButton(me)?.text?.toString() == app.getString(R.string.task_completed) }
        assertEquals(listOf("t1"), api.requests("acommunity_reward") { ReceiveRewardReq() }.map { it.taskId })
        // The card fetched itself again and shows the task rewarded.
        assertEquals(true, api.requests("acommunity_detail_page") { DetailPageReq() }.any { it.cardType == "point_challenge_card" })
        assertEquals(app.getString(R.string.task_completed), taskButton(me)!!.text.toString())
    }
}
