/*
 * Drives LoginActivity's e-mail login dialog against LoopbackApi, which plays two servers. As the
 * sign-in service it answers hypasswordLogin with WUP packets, and as the app's own service it
 * answers acommunity_password_login. A successful login passes through both: the password goes to
 * the sign-in service and its uid is kept, then the app's login returns the user and token, and
 * the page finishes. Other tests cover a sign-in answer that stalls and is sent again, a refusal
 * and a 504 shown under the password, and the layout of the address, password and forgot-password
 * steps on a phone screen.
 */
package com.community.common.views.dialog

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.community.LoopbackApi
import com.community.boundsInWindow
import com.community.tapAt
import com.community.common.login.LoginManager
import com.community.common.login.page.LoginActivity
import com.dallevex.udb.loginsdk.wup.AppLgnPasswordLoginReq
import com.dallevex.udb.loginsdk.wup.AppLgnPasswordLoginResp
import com.dallevex.udb.loginsdk.wup.AppLoginData
import com.dallevex.udb.loginsdk.wup.ResponseHeader
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.PasswordLoginReq
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.PasswordLoginRsp
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.TicketInfo
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UserInfo
import com.zendedex.community.R
import jce.WupPacket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class CmtyEmailLoginDialogTest {

    @After
    fun tearDown() {
        LoginManager.logout(null)
    }

    /** The sign-in service's answer to a password login: a WUP packet holding it. */
    private fun signInAnswer(returnCode: Int, description: String, uid: Long) = LoopbackApi.Reply(200, WupPacket().apply {
        // A non-zero returnCode with a description makes a refusal, as in the wrong-password test;
        // 0 with an empty description is an acceptance.
        val header = ResponseHeader(0, "1.0", "", returnCode, "", description, 0L, "")
        // The answer goes under the key _wup_data, the same key from which the test reads the
        // request.
        put("_wup_data", AppLgnPasswordLoginResp(header, AppLoginData().apply { this.uid = uid }, arrayListOf(), ByteArray(0)))
    }.encode())

    /** The login page's e-mail button, then the address and the password as the user types them. */
    private fun logInByEmail(login: LoginActivity, email: String, password: String): CmtyEmailLoginDialog {
        // The steps run in order: the e-mail button, the address and confirm, then the password
        // and confirm; each confirm moves the dialog to its next view.
        login.findViewById<View>(R.id.email_tv).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CmtyEmailLoginDialog
        dialog.emailEntranceView.findViewById<EditText>(R.id.tv_content).setText(email)
        dialog.emailEntranceView.getConfirmBtn().performClick()
        dialog.emailLoginView.passwordEt.setText(password)
        dialog.emailLoginView.getConfirmBtn().performClick()
        // Returns without waiting; callers wait on the server for the outcome.
        return dialog
    }

    @Test
    fun aPasswordThatTheSignInServiceAcceptsLogsTheUserInThroughTheAppsPasswordLogin() {
        // The first map answers app-service commands with protobuf messages, and the second
        // answers plain paths with raw replies.
        LoopbackApi(
            mapOf("acommunity_password_login" to { _: ByteArray ->
                PasswordLoginRsp().apply {
                    user = UserInfo().apply { userId = 31L; name = "Ann"; bindEmail = "ann@mail.test" }
                    token = TicketInfo().apply { this.token = "t31" }
                }
            }),
            mapOf("hypasswordLogin" to { _ -> signInAnswer(0, "", 7001L) }),
        ).use { api ->
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            logInByEmail(login, "ann@mail.test", "secret1")
            // Finishing the page is the last step of a successful login, so it marks when to
            // check.
            api.waitUntil { login.isFinishing }

            // The request body is decoded as a WUP packet, and the password-login request is read
            // from its _wup_data entry.
            val signIn = WupPacket().apply { decode(api.calls("hypasswordLogin").single().body) }
                .get("_wup_data", AppLgnPasswordLoginReq()) as AppLgnPasswordLoginReq
            assertEquals("ann@mail.test", signIn.user)
            assertEquals("1022", signIn.header.appId)
            // The app's login is called with the same address after the sign-in service accepts
            // it.
            val asked = MessageNano.mergeFrom(PasswordLoginReq(), api.calls("acommunity_password_login").single().body)
            assertEquals("ann@mail.test", asked.email)
            val user = LoginManager.loginInfo!!
            assertEquals("Ann", user.name)
            // The token comes from the app service's reply, while HYSDKUid is the sign-in
            // service's uid 7001 as a string.
            assertEquals("t31", user.authInfo.token)
            assertEquals("7001", user.HYSDKUid)
            assertTrue(login.isFinishing)
        }
    }

    @Test
    fun aSignInAnswerThatStallsMidwayIsAskedForAgainAndLogsTheUserIn() {
        // Counts requests to the sign-in path, so only the first one stalls.
        val asked = AtomicInteger()
        LoopbackApi(
            mapOf("acommunity_password_login" to { _: ByteArray ->
                PasswordLoginRsp().apply {
                    user = UserInfo().apply { userId = 31L; name = "Ann"; bindEmail = "ann@mail.test" }
                    token = TicketInfo().apply { this.token = "t31" }
                }
            }),
            mapOf("hypasswordLogin" to { _ ->
                val answer = signInAnswer(0, "", 7001L)
                // The first answer writes only 4 bytes, flushes, then holds the connection for 6
                // seconds; later answers are sent whole.
                if (asked.getAndIncrement() > 0) answer
                else LoopbackApi.Reply(200, stream = { out -> out.write(answer.body, 0, 4); out.flush(); Thread.sleep(6_000) })
            }),
        ).use { api ->
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            logInByEmail(login, "ann@mail.test", "secret1")
            api.waitUntil { login.isFinishing }

            // Two sign-in requests: the stalled one and the one sent again.
            assertEquals(2, api.calls("hypasswordLogin").size)
            assertEquals("7001", LoginManager.loginInfo!!.HYSDKUid)
            assertTrue(login.isFinishing)
        }
    }

    @Test
    fun aPasswordThatTheSignInServiceRefusesShowsItsReasonUnderThePassword() {
        // The sign-in service answers with code 2002 and the description "Wrong password".
        LoopbackApi(emptyMap(), mapOf("hypasswordLogin" to { _ -> signInAnswer(2002, "Wrong password", 0L) })).use { api ->
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            val dialog = logInByEmail(login, "ann@mail.test", "wrong12")
            val error = dialog.emailLoginView.findViewById<TextView>(R.id.error_msg_tv)
            // The error text is filled only after the answer arrives, so its becoming non-empty
            // ends the wait.
            api.waitUntil { error.text.isNotEmpty() }

            assertEquals("Wrong password", error.text.toString())
            assertEquals(View.VISIBLE, error.visibility)
            assertTrue(dialog.isShowing)
            // A refused password never reaches the app's own login, and no user is stored.
            assertTrue(api.calls("acommunity_password_login").isEmpty())
            assertNull(LoginManager.loginInfo)
        }
    }

    @Test
    fun aSignInServiceThatTimesOutShowsTheTimeoutUnderThePassword() {
        // The sign-in path replies with HTTP 504.
        LoopbackApi(emptyMap(), mapOf("hypasswordLogin" to { _ -> LoopbackApi.Reply(504) })).use { api ->
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            val dialog = logInByEmail(login, "ann@mail.test", "secret1")
            val error = dialog.emailLoginView.findViewById<TextView>(R.id.error_msg_tv)
            api.waitUntil { error.text.isNotEmpty() }

            // The exact text the dialog shows for a timeout.
            assertEquals("请求超时", error.text.toString())
            assertTrue(dialog.isShowing)
            assertNull(LoginManager.loginInfo)
        }
    }

    /** Each view has a height and lies inside the dialog's window. */
    private fun assertInside(dialog: CmtyEmailLoginDialog, vararg views: View) {
        // Bounds come from getLocationInWindow in window coordinates, so the window rectangle
        // starts at 0,0.
        val window = dialog.window!!.decorView.let { Rect(0, 0, it.width, it.height) }
        for (view in views) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val bounds = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
            // The failure message names the view by its resource entry name.
            assertTrue("${view.resources.getResourceEntryName(view.id)} is $bounds in $window", bounds.height() > 0 && window.contains(bounds))
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theEmailDialogShowsTheAddressFieldThenThePasswordFieldWithTheirButtonsInsideIt() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.email_tv).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CmtyEmailLoginDialog
        // Idles so the dialog's views are laid out before their positions are read.
        shadowOf(Looper.getMainLooper()).idle()
        val address = dialog.emailEntranceView.findViewById<EditText>(R.id.tv_content)
        assertInside(dialog, address, dialog.emailEntranceView.getConfirmBtn())

        address.setText("ann@mail.test")
        dialog.emailEntranceView.getConfirmBtn().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After confirm, the password step shows the address field email_et, the password field
        // and its confirm button.
        assertInside(dialog, dialog.emailLoginView.findViewById(R.id.email_et), dialog.emailLoginView.passwordEt, dialog.emailLoginView.getConfirmBtn())
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theForgotPasswordStepShowsOneSendButtonWhoseTapSendsTheCode() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.email_tv).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CmtyEmailLoginDialog
        dialog.emailEntranceView.findViewById<EditText>(R.id.tv_content).setText("ann@mail.test")
        dialog.emailEntranceView.getConfirmBtn().performClick()
        dialog.emailLoginView.findViewById<View>(R.id.forget_password_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Every "Send" shown stands at one place, and the user taps it there.
        val step = dialog.forgetPasswordView
        // Collects, depth first, every view under v that is not a ViewGroup.
        fun leaves(v: View): List<View> = if (v is ViewGroup) (0 until v.childCount).flatMap { leaves(v.getChildAt(it)) } else listOf(v)
        // Visible "Send" texts are reduced to distinct rectangles, so two views drawn at one spot
        // count once.
        val sends = leaves(step).filter { it is TextView && it.isShown && it.text.toString() == "Send" }.map { it.boundsInWindow() }.distinct()
        assertEquals(1, sends.size)
        // tapAt is a shared test helper that taps the decor view at that rectangle rather than
        // clicking a chosen view.
        dialog.window!!.decorView.tapAt(sends[0])
        // The sign-in service's host is not reachable here: the failed send is told.
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Exactly one toast, so the single tap sent one request.
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
