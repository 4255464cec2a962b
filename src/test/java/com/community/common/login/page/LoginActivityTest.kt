/*
 * Covers LoginActivity as a deep link, a launch intent and a phone screen reach it. A wallet link
 * followed while signed out opens the login page instead of the wallet; a success reported to the
 * page then starts WalletActivity and finishes the page. An auth code in the launch intent is
 * handed to the callback held in DeepLinkAuthHolder, and the holder is then emptied. The last test
 * lays the page out at 360 by 800 dp and checks that each sign-in button lies inside the window.
 */
package com.community.common.login.page

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import app.callback2.CallbackHolder
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.wallet.activity.WalletActivity
import com.community.common.login.DeepLinkAuthHolder
import com.community.common.login.LoginManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.zendedex.community.R

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @After
    fun tearDown() {
        LoginManager.logout(null)
    }

    @Test
    fun aSignedOutUserIsSentToTheLoginPageAndReachesTheWalletOnceSignedIn() {
        // Logs out again, so the signed-out state does not depend on an earlier test's teardown.
        LoginManager.logout(null)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(host).clearNextStartedActivities()
        // The login intent is read from the application's record of started activities, while the
        // host's own record must stay empty, so the wallet was not started.
        DeepLinkHandler.jumpToPage(host, DeepLinkHandler.LinkRequest("agame://start-wallet-activity"), false)
        // The login page is started, the wallet is not.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        assertNull(shadowOf(host).nextStartedActivity)

        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        // A sign-in ends as the e-mail login's PasswordLoginCallback ends it: the user is kept and
        // the login page hears of the success.
        val user = UserInfo2(9L, "u9", "", "u9@mail.test", "", LoginPlatform.EMAIL, LoginToken("t9", 0L), "", 0)
        // loginInfo is set before onSuccess, in the order the e-mail login uses, so the page
        // already sees a signed-in user when it goes on to the wallet.
        LoginManager.loginInfo = user
        shadowOf(login).clearNextStartedActivities()
        login.onSuccess(user)

        // After success the login page opens the link's wallet target and finishes.
        assertEquals(WalletActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(true, login.isFinishing)
    }

    @Test
    fun theAuthCodeOfTheLaunchReachesTheWaitingSignIn() {
        // A sign-in that waits for the code its deep link brings back (auth2_type 5).
        val codes = ArrayList<String>()
        // The holder is shared static state; the test expects the page to clear it after
        // delivering the code.
        DeepLinkAuthHolder.callback = object : CallbackHolder.TokenCallback {
            override fun onException(throwable: Throwable?) = Unit
            override fun onSuccess(info: CallbackHolder.TokenInfo) { codes.add(info.token) }
            override fun onError(throwable: Throwable) = Unit
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .putExtra("auth2_code", "code-1").putExtra("auth2_type", 5)
        // The code arrives during setup alone, with no tap.
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup()

        assertEquals(listOf("code-1"), codes)
        // After delivery the holder is null again.
        assertNull(DeepLinkAuthHolder.callback)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theLoginPagesSignInButtonsLieOnAPhoneScreenWithTheirSize() {
        LoginManager.logout(null)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeepLinkHandler.jumpToPage(host, DeepLinkHandler.LinkRequest("agame://start-wallet-activity"), false)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

        // The window rectangle starts at 0,0 because getLocationInWindow below measures from the
        // window's corner.
        val window = login.window.decorView.let { Rect(0, 0, it.width, it.height) }
        for (id in listOf(R.id.google_button, R.id.vk_button, R.id.email_tv, R.id.discord_button, R.id.telegram_button, R.id.twitter_button)) {
            val button = login.findViewById<View>(id)
            val at = IntArray(2).also { button.getLocationInWindow(it) }
            val bounds = Rect(at[0], at[1], at[0] + button.width, at[1] + button.height)
            val name = login.resources.getResourceEntryName(id)
            // A zero height, or a rectangle crossing the window's edge, fails and names the button
            // and its bounds.
            assertTrue("$name is $bounds", bounds.height() > 0 && window.contains(bounds))
        }
    }
}
