package com.community.common.login.page

import android.app.Activity
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.wallet.activity.WalletActivity
import com.community.common.login.LoginManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @After
    fun tearDown() {
        LoginManager.logout(null)
    }

    @Test
    fun aSignedOutUserIsSentToTheLoginPageAndReachesTheWalletOnceSignedIn() {
        LoginManager.logout(null)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(host).clearNextStartedActivities()
        DeepLinkHandler.jumpToPage(host, DeepLinkHandler.LinkRequest("agame://start-wallet-activity"), false)
        // The login page is started, the wallet is not.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        assertNull(shadowOf(host).nextStartedActivity)

        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        // A sign-in ends as the e-mail login's PasswordLoginCallback ends it: the user is kept and
        // the login page hears of the success.
        val user = UserInfo2(9L, "u9", "", "u9@mail.test", "", LoginPlatform.EMAIL, LoginToken("t9", 0L), "", 0)
        LoginManager.loginInfo = user
        shadowOf(login).clearNextStartedActivities()
        login.onSuccess(user)

        assertEquals(WalletActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(true, login.isFinishing)
    }
}
