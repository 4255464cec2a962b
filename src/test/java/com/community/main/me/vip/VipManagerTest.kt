/*
 * Tests of VipManager through the Me tab, against a loopback API that answers the Me command with
 * a signed-in user and no cards, and the VIP info command with status 1 and level 3. The VIP
 * answer can be held on a latch so the test can act while it is pending. VipManager is reached
 * without an instance, so its state carries over between tests; it is therefore cleared both
 * before and after each test.
 */
package com.community.main.me.vip

import android.content.Intent
import android.os.Looper
import android.view.View
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import com.community.LoopbackApi
import com.community.common.login.LoginManager
import com.community.main.CommunityMainActivity
import com.community.main.me.MeFragment
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.MeRsp
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.GetUserVipInfoRsp
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.VipUserInfo
import com.zendedex.community.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VipManagerTest {
    // Holds the VIP info answer back while set.
    @Volatile private var vipInfoHeld: CountDownLatch? = null

    // The signed-in user is a level 3 VIP; the points page itself has no tabs.
    private val api = LoopbackApi(mapOf(
        "acommunity_me" to { _: ByteArray -> MeRsp().apply { isLogin = true; card = CommonCardData() } },
        "acommunity_user_vip_info" to { _: ByteArray ->
            vipInfoHeld?.await(10, TimeUnit.SECONDS)
            // await's result is ignored, so an unreleased latch still lets this answer go out
            // after ten seconds.
            GetUserVipInfoRsp().apply { userInfo = VipUserInfo().apply { status = 1; vipLevel = 3 } }
        }
    ))

    @Before
    fun setUp() {
        // A refresh of an earlier sign-in may still count as recent or running.
        VipManager.clear()
    }

    @After
    fun tearDown() {
        // The api is closed first, then the user is signed out, and VipManager is cleared last, so
        // a refresh set off by the sign-out does not leave state behind.
        api.close()
        LoginManager.logout(null)
        VipManager.clear()
    }

    @Test
    fun aSignedInVipSeesTheVipEntryOnThePointsTab() {
        val app = RuntimeEnvironment.getApplication()
        // Signing in before the activity is built makes the Me page load as a signed-in user.
        LoginManager.setLoginInfo(UserInfo2(9L, "u9", "", "u9@mail.test", "", LoginPlatform.EMAIL, LoginToken("t", 0L), "", 0))
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val me = activity.fragments[activity.getMeTabIndex()] as MeFragment
        val entry = me.requireView().findViewById<View>(R.id.vipEntryView)

        api.waitUntil { entry.visibility == View.VISIBLE }
        assertEquals(true, api.commands.contains("acommunity_user_vip_info"))
        assertEquals(View.VISIBLE, entry.visibility)
        // Level 3 comes from the handler's vipLevel.
        assertEquals(3, VipManager.uiInfoValue?.level)
    }

    @Test
    fun signingOutWhileTheVipInfoLoadsLeavesNoVipInfo() {
        // The latch is installed before the refresh, so the VIP answer is blocked until countDown.
        val held = CountDownLatch(1).also { vipInfoHeld = it }
        LoginManager.setLoginInfo(UserInfo2(9L, "u9", "", "u9@mail.test", "", LoginPlatform.EMAIL, LoginToken("t", 0L), "", 0))
        VipManager.refresh("test")
        // Waiting until the command arrives ensures the sign-out below happens while the answer is
        // still pending.
        api.waitUntil { api.commands.contains("acommunity_user_vip_info") }

        LoginManager.logout(null)
        // Runs the main-thread work of the sign-out before the held answer is released.
        shadowOf(Looper.getMainLooper()).idle()
        held.countDown()
        // This condition is expected to stay false. Waiting gives the late answer time to land, so
        // the assertion then shows that it was dropped.
        api.waitUntil { VipManager.vipInfoValue != null }

        assertEquals(null, VipManager.vipInfoValue)
    }
}
