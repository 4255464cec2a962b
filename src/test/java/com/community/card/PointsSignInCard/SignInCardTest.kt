/*
 * Exercises the daily sign-in card on the points page in three ways: a real tap through window
 * coordinates, a reward answer that signs the user out, and the adapter rebinding one box. The
 * card builder reads the signed flag and the default reward handler sets it, so every fetch after
 * a successful reward reports today as signed. Tests replace reward to change the server's answer.
 * openPointsTab signs in a user, opens the points tab, waits for the card and checks that it still
 * offers sign-in, and each test continues from there.
 */
package com.community.card.PointsSignInCard

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import com.community.LoopbackApi
import com.community.boundsInWindow
import com.community.tapAt
import com.community.common.login.LoginManager
import com.community.main.CommunityMainActivity
import com.community.main.me.MeFragment
import com.community.notice.NewUserSignInSuccessNoticeActivity
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.MeRsp
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.ReceiveRewardReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.ReceiveRewardRsp
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.TipInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig
import com.tencent.trpcprotocol.projecta.common.sign_info.nano.SignInfo
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignInCardTest {
    /**
     * Volatile so that the handler's write is seen by later card builds. While it is false, the
     * second day (index 1) shows unsigned.
     */
    @Volatile private var signed = false

    // The server's answer to the reward request: by default the day's reward.
    @Volatile private var reward: () -> ReceiveRewardRsp = {
        signed = true
        ReceiveRewardRsp().apply { tipInfo = TipInfo().apply { rewardValue = "20"; msg = "Day 2" } }
    }

    // The week's sign-in card as the points page's tasks tab holds it: day one signed, today not
    // yet until the reward is received.
    private fun signInCard() = CommonCardItem().apply {
        type = "points_sign_in_card"
        dataType = 1
        title = "Daily sign-in"
        // today_status is the flag as the text true or false. The id sign-7 is the task id that
        // the reward request must carry.
        openConfig = OpenConfig().apply { extras = mapOf("id" to "sign-7", "today_status" to signed.toString()) }
        // Three days with points 10, 20 and 30: day 0 is always signed, day 1 only once signed is
        // true, and day 2 never.
        data = Array(3) { day ->
            CardData().apply { signInfo = SignInfo().apply { point = 10L * (day + 1); status = day == 0 || (day == 1 && signed) } }
        }
    }

    /**
     * The reward handler calls whatever reward holds when the request arrives, so a test that
     * reassigns reward before tapping changes the answer.
     */
    private val api = LoopbackApi(mapOf(
        "acommunity_me" to { _: ByteArray ->
            MeRsp().apply {
                isLogin = true
                card = CommonCardData().apply {
                    data = arrayOf(CommonCardItem().apply {
                        type = "me_view_page_part"
                        item = arrayOf(CommonCardItem().apply { title = "Tasks"; type = "me_view_page_part_task"; item = arrayOf(signInCard()) })
                    })
                }
            }
        },
        "acommunity_detail_page" to { _: ByteArray -> CommonCardData().apply { data = arrayOf(signInCard()) } },
        "acommunity_reward" to { _: ByteArray -> reward() }
    ))

    @After
    fun tearDown() {
        api.close()
        // Signs out the user that openPointsTab set, so the next test starts signed out.
        LoginManager.logout(null)
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * Each poll advances the main looper by 20 ms and then checks, so that answers, refetches and
     * activity starts get to run.
     */
    private fun waitUntil(done: () -> Boolean) = api.waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    /** Opens the main screen on the points tab of a signed-in user and gives its sign-in card. */
    private fun openPointsTab(): Pair<CommunityMainActivity, SignInCard> {
        val app = RuntimeEnvironment.getApplication()
        LoginManager.setLoginInfo(UserInfo2(8L, "u8", "", "u8@mail.test", "", LoginPlatform.EMAIL, LoginToken("t", 0L), "", 0))
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val me = activity.fragments[activity.getMeTabIndex()] as MeFragment
        // The fragment is looked up by getMeTabIndex, not by a fixed index, and its tab is
        // selected so that the page loads.
        activity.selectTab(activity.getMeTabIndex())

        waitUntil { me.view?.let { find(it, SignInCard::class.java) } != null }
        val card = find(me.requireView(), SignInCard::class.java)
        assertNotNull("the points page shows no sign-in card", card)
        // The label must read sign_in before the tap, so signed_in afterwards is a real change.
        assertEquals(app.getString(R.string.sign_in), card!!.findViewById<TextView>(R.id.tv_btn_sign_in).text.toString())
        return activity to card
    }

    @Test
    fun aTapOnSignInReceivesTheDaysRewardAndTheCardShowsTodaySigned() {
        val app = RuntimeEnvironment.getApplication()
        val (activity, card) = openPointsTab()
        val me = activity.fragments[activity.getMeTabIndex()] as MeFragment

        // Clears earlier starts so that the activity peeked after the tap is the one the sign-in
        // started.
        shadowOf(activity).clearNextStartedActivities()
        // The word "Sign in" lies on its button, and the user taps the word.
        val word = card.findViewById<View>(R.id.tv_btn_sign_in).boundsInWindow()
        val button = card.findViewById<View>(R.id.sign_in_btn_container).boundsInWindow()
        // Requires a non-empty word lying inside its button's bounds, so that tapping the word's
        // position tests the button's own area.
        assertTrue("the word is $word, its button $button", !word.isEmpty && button.contains(word))
        // Taps through the decor view at the word's position instead of calling performClick, so
        // the tap must reach a view that acts on it.
        activity.window.decorView.tapAt(word)
        // Both must hold: the notice was started and the card currently in the view reports today
        // as signed. The card is looked up again on each poll.
        waitUntil {
            shadowOf(activity).peekNextStartedActivity() != null &&
                me.view?.let { find(it, SignInCard::class.java) }?.signInState?.isSignedIn == true
        }

        assertEquals(listOf("sign-7"), api.requests("acommunity_reward") { ReceiveRewardReq() }.map { it.taskId })
        // A first sign-in shows the new user's notice with the day's reward.
        val notice = shadowOf(activity).nextStartedActivity
        assertEquals(NewUserSignInSuccessNoticeActivity::class.java.name, notice?.component?.className)
        // key_value carries the rewardValue from the default answer's tipInfo.
        assertEquals("20", notice.getStringExtra("key_value"))
        // Builds the notice activity from the captured intent to check that it shows the same
        // value.
        val noticePage = Robolectric.buildActivity(NewUserSignInSuccessNoticeActivity::class.java, notice).setup().get()
        assertEquals("20", noticePage.findViewById<TextView>(R.id.tv_value).text.toString())
        // Reads the card from the fragment again rather than reusing the earlier reference.
        val shown = find(me.requireView(), SignInCard::class.java)!!
        assertEquals(app.getString(R.string.signed_in), shown.findViewById<TextView>(R.id.tv_btn_sign_in).text.toString())
    }

    @Test
    fun anExpiredLoginAnswerShowsTheServersMessageAndSignsTheUserOut() {
        // This answer carries retcode 10001 with a message; the test expects it to show the
        // message and sign the user out.
        reward = { ReceiveRewardRsp().apply { retcode = 10001; errmsg = "Login expired" } }
        val (_, card) = openPointsTab()

        // A plain click is enough here, since the first test already covers the tap path.
        card.findViewById<View>(R.id.sign_in_btn_container).performClick()
        // Polls until LoginManager reports no signed-in user.
        waitUntil { !LoginManager.isLoggedIn() }

        // Exactly one reward request: the card sends no second request after this answer.
        assertEquals(1, api.requests("acommunity_reward") { ReceiveRewardReq() }.size)
        assertEquals("Login expired", ShadowToast.getTextOfLatestToast())
        assertFalse(LoginManager.isLoggedIn())
        // The sign-in progress indicator is hidden again after the failure.
        assertEquals(View.GONE, card.signInProgress.visibility)
    }

    @Test
    fun aBoxRecycledFromADayWithoutPointsShowsTheNextDaysPoints() {
        val app = RuntimeEnvironment.getApplication()
        // The adapter's callback is left empty, because the test only binds rows.
        val adapter = PointsSignInAdapter {}
        adapter.items.add(SignInfo().apply { uiType = 2; point = 0L })
        // View type 2 matches the items' uiType, so the holder fits both binds.
        val holder = adapter.onCreateViewHolder(RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }, 2)
        adapter.onBindViewHolder(holder, 0)

        adapter.items[0] = SignInfo().apply { uiType = 2; point = 30L }
        // Rebinding the same holder with 30 points after a zero-point bind: the number must read
        // 30 and be visible, not stay as the previous bind left it.
        adapter.onBindViewHolder(holder, 0)
        val number = holder.itemView.findViewById<TextView>(R.id.number)
        assertEquals("30", number.text.toString())
        assertEquals(View.VISIBLE, number.visibility)
    }
}
