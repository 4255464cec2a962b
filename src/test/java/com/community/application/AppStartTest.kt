/*
 * Robolectric checks of app start-up: the application and its application-like, the activity stack
 * and installer foreground tracker, where each splash screen leads, a start-up card request, and
 * outside-login intents. Tests needing a server use LoopbackApi, which points the api and sign-in
 * hosts at a local server; closing it restores them. Some tests set global singletons (login
 * state, telegram entry, calling package) and reset them at the end.
 */
package com.community.application

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import app.globals.ActivityStack
import com.brilatia.aegon.app.newcard.impl.TelegramUtils
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.main.activity.SplashActivity
import com.brilatia.aegon.person.activity.SettingsActivity
import com.brilatia.aegon.utils.welfare.WelfareBootstrap
import com.brilatia.components.xinstaller.ForegroundActivityTracker
import com.community.LoopbackApi
import com.community.common.login.LoginManager
import com.community.main.CommunityMainActivity
import com.community.outlogin.OutLoginManager
import com.community.splash.CommunitySplashActivity
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.GeneratedOpenAccessTokenRsp
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.telegram_enter.nano.TelegramEnter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.security.MessageDigest
import com.zendedex.community.R

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationStartsThroughItsApplicationLike() {
        val app: Application = RuntimeEnvironment.getApplication()
        // Robolectric creates the Application class that the manifest declares, so this checks the
        // app's own class.
        assertTrue(app is CommunityApplication)
        // The shell created the like by name and handed it the application.
        assertSame(app, CommunityApplicationLike.getApplication())
        assertSame(app, CommunityApplicationLike.getContext())
    }

    @Test
    fun activityStackFollowsTheActivities() {
        val controller = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val activity = controller.get()
        val stack = ActivityStack.getInstance()
        assertSame(activity, stack.topActivity)
        assertTrue(stack.isForeground)
        // Going through pause, stop and destroy lets the stack drop the activity. Afterwards it is
        // neither the top nor in the list.
        controller.pause().stop().destroy()
        assertNotSame(activity, stack.topActivity)
        assertFalse(ActivityStack.activities.contains(activity))
    }

    @Test
    fun theInstallersForegroundTrackerKnowsTheStartedScreen() {
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        assertTrue(ForegroundActivityTracker.hasActivities())
        assertSame(activity, ForegroundActivityTracker.getTopActivity())
    }

    @Test
    fun theLauncherSplashOpensTheMainScreen() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(CommunitySplashActivity::class.java, launch).setup().get()
        // nextStartedActivity is the intent the splash passed to startActivity, so the target
        // class is checked without launching it.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(CommunityMainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theStartUpTakesATelegramEntranceCardWithoutEntries() {
        // The telegram entrance card comes back as an item with no entry in it.
        val api = LoopbackApi(mapOf("acommunity_get_telegram_enter_card" to { _: ByteArray ->
            CommonCardData().apply { data = arrayOf(CommonCardItem().apply { dataType = 1 }) }
        }))
        try {
            // A non-null starting value lets the wait below tell when the empty card reply has
            // cleared it.
            TelegramUtils.telegramEnter = TelegramEnter()
            // The launcher splash asks for it at its start.
            WelfareBootstrap.requestTelegramEnterCard()
            // waitUntil idles the main looper for at most ten seconds, so the assertion after it
            // catches a timeout.
            api.waitUntil { TelegramUtils.telegramEnter == null }
            assertNull(TelegramUtils.telegramEnter)
        } finally {
            api.close()
        }
    }

    @Test
    fun theStoreSplashOfALinkGoesOnToTheMainTabsOnceTheStartUpHasReadItsInstallDescription() {
        // as a mini game shortcut or the lucky draw starts it
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("agame://start-settings-activity"), app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        // Polls for up to ten seconds, sleeping and idling the main looper, until the splash
        // finishes.
        val end = System.currentTimeMillis() + 10_000
        while (!splash.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainTabActivity::class.java.name, next.component!!.className)
        // The link's data URI must be carried over so the main tabs can act on it.
        assertEquals(link.data, next.data)
        // the main tabs open the page that the link names (here the settings)
        val main = Robolectric.buildActivity(MainTabActivity::class.java, next).setup().get()
        // Idles once more so the main tabs handle the link and start the page it names.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun anOutsideLoginThatFailedOnceIsAskedForAgainByTheRetryButton() {
        val app = RuntimeEnvironment.getApplication()
        // A signature for the fake calling game. Its SHA-1 digest, in lowercase hex, goes into the
        // login intent below as login_app_sign.
        val sign = Signature("0102")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.game"; signatures = arrayOf(sign) })
        // Puts a signed-in email user in place for the login flow. The logout at the end of the
        // test removes it.
        LoginManager.setLoginInfo(UserInfo2(7L, "u7", "", "u7@mail.test", "", LoginPlatform.EMAIL, LoginToken("t", 0L), "", 0))
        // The token command always answers with retcode 1, so every request fails and the test can
        // wait for the error dialog.
        LoopbackApi(mapOf("generated_open_access_token" to { _: ByteArray ->
            GeneratedOpenAccessTokenRsp().apply { retcode = 1; errmsg = "busy" }
        })).use { api ->
            // as a game asks for the user's login
            val login = Intent(Intent.ACTION_VIEW, Uri.parse("agame://outlogin"), app, CommunitySplashActivity::class.java)
                .putExtra("login_id", "l1").putExtra("calling_package_name", "com.example.game").putExtra("login_app_id", "a1")
                .putExtra("login_app_sign", MessageDigest.getInstance("SHA1").digest(sign.toByteArray()).joinToString("") { "%02x".format(it) })
            val splash = Robolectric.buildActivity(CommunitySplashActivity::class.java, login).setup().get()
            // The click sends the first token request. The test then waits for the dialog that the
            // failed reply brings up.
            splash.findViewById<View>(R.id.btn_loginBuff).performClick()
            api.waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
            assertEquals(1, api.calls("generated_open_access_token").size)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The dialog's positive button is the retry and must send a second token request.
            api.waitUntil { api.calls("generated_open_access_token").size == 2 }
            assertEquals(2, api.calls("generated_open_access_token").size)
        }
        LoginManager.logout(null)
    }

    @Test
    fun aSecondOutsideLoginThatReachesTheOpenSplashIsTheOneItAnswers() {
        val app = RuntimeEnvironment.getApplication()
        // Builds an outside-login intent for a given caller. The sign value is arbitrary because
        // only the stored caller is checked.
        fun login(caller: String) = Intent(Intent.ACTION_VIEW, Uri.parse("agame://outlogin"), app, CommunitySplashActivity::class.java)
            .putExtra("login_id", "l1").putExtra("calling_package_name", caller).putExtra("login_app_id", "a1").putExtra("login_app_sign", "s")
        val controller = Robolectric.buildActivity(CommunitySplashActivity::class.java, login("com.example.game")).setup()
        // as another game asks while the authorize page is still open
        controller.newIntent(login("com.example.other"))
        assertEquals("com.example.other", OutLoginManager.callingPackage)
        // Clears the global calling package so later tests start without it.
        OutLoginManager.setCallingPackage(null)
    }
}
