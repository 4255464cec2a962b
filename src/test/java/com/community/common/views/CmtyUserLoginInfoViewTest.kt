/*
 * Checks the user header on the main screen's Me tab as the sign-in state changes. With a user
 * set, the header shows the name and a line containing the id, and a tap on the name opens
 * MeInfoActivityV2 with the name as an extra. After logout the name falls back to the user_name_s
 * string, and a tap opens LoginActivity.
 */
package com.community.common.views

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import com.brilatia.aegon.person.activity.MeInfoActivityV2
import com.community.LoopbackApi
import com.community.common.login.LoginManager
import com.community.common.login.page.LoginActivity
import com.community.main.CommunityMainActivity
import com.community.main.me.MeFragment
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CmtyUserLoginInfoViewTest {
    // No command is answered: the header follows the sign-in state alone.
    private val api = LoopbackApi(emptyMap())

    @After
    fun tearDown() {
        api.close()
        // Removes the user set by the test.
        LoginManager.logout(null)
    }

    @Test
    fun thePointsHeaderShowsTheSignedInUserAndOpensTheProfileOrTheLoginPage() {
        val app = RuntimeEnvironment.getApplication()
        LoginManager.setLoginInfo(UserInfo2(3720L, "u7", "", "u7@mail.test", "", LoginPlatform.EMAIL, LoginToken("t", 0L), "", 0))
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        // Idling the main looper lets posted fragment and view work finish before the header is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // The Me tab is found by its index in the activity's fragment list.
        val me = activity.fragments[activity.getMeTabIndex()] as MeFragment
        val name = me.loginInfoView.findViewById<TextView>(R.id.me_login_info_name)
        assertEquals("u7", name.text.toString())
        // The line under the name holds the user's id.
        val uid = me.loginInfoView.findViewById<TextView>(R.id.me_login_info_description).text.toString()
        assertTrue(uid, uid.contains("3720"))

        shadowOf(activity).clearNextStartedActivities()
        // With a user, the tap opens the profile, and the start is recorded on the activity.
        name.performClick()
        val profile = shadowOf(activity).nextStartedActivity
        assertEquals(MeInfoActivityV2::class.java.name, profile.component!!.className)
        assertEquals("u7", profile.getStringExtra("name"))

        // This logout gets the application context, unlike the null given in teardown.
        LoginManager.logout(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.user_name_s), name.text.toString())
        shadowOf(app).clearNextStartedActivities()
        // Signed out, the login start is read from the application's record rather than the
        // activity's.
        name.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
