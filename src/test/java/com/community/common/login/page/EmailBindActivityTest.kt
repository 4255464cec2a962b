/*
 * Walks a signed-in user through binding a new e-mail address against LoopbackApi, which answers
 * the two user-service commands in-process. EmailBindActivity is started, and the address is typed
 * and confirmed, which opens EmailVerificationActivity. That page sends a code, and entering four
 * digits submits the update. The test then checks the address and code in each request, that both
 * pages finish, and that LoginManager's user carries the new address.
 */
package com.community.common.login.page

import android.os.Looper
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import com.community.LoopbackApi
import com.community.common.login.LoginManager
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.SendVerifyCodeReq
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.SendVerifyCodeRsp
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateUserReq
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateUserRsp
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UserInfo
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
class EmailBindActivityTest {
    // The code is sent; the update answers with the user holding the new address.
    private val api = LoopbackApi(mapOf(
        "acommunity_user_send_verify_code" to { _: ByteArray -> SendVerifyCodeRsp() },
        "acommunity_user_update_user" to { body: ByteArray ->
            val req = com.google.protobuf.nano.MessageNano.mergeFrom(UpdateUserReq(), body)
            UpdateUserRsp().apply { user = UserInfo().apply { userId = 5L; name = "u5"; bindEmail = req.email } }
        }
    ))

    @After
    fun tearDown() {
        api.close()
        // Removes the user set in the test so it does not carry over.
        LoginManager.logout(null)
    }

    @Test
    fun aSignedInUserBindsAnEmailWithTheCodeSentToIt() {
        val app = RuntimeEnvironment.getApplication()
        LoginManager.setLoginInfo(UserInfo2(5L, "u5", "", "", "", LoginPlatform.Google, LoginToken("t5", 0L), "", 0))
        shadowOf(app).clearNextStartedActivities()
        // Under Robolectric, start records an intent rather than opening a page; the activity is
        // then built from that recorded intent.
        EmailBindActivity.start(app, 0L)
        val bind = Robolectric.buildActivity(EmailBindActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        bind.emailInput.setText("new@mail.test")
        val confirm = bind.findViewById<android.view.View>(R.id.confirm_button)
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        val verifyIntent = shadowOf(bind).nextStartedActivity
        assertEquals(EmailVerificationActivity::class.java.name, verifyIntent.component!!.className)
        val verify = Robolectric.buildActivity(EmailVerificationActivity::class.java, verifyIntent).setup().get()
        // The send-code request goes out in the background, so the test waits until the command
        // appears before reading its request.
        api.waitUntil { api.commands.contains("acommunity_user_send_verify_code") }
        assertEquals("new@mail.test", api.requests("acommunity_user_send_verify_code") { SendVerifyCodeReq() }.single().email)

        // The user types the code; a full code submits it.
        verify.codeInput.text = "1234"
        // Both pages finish only after the update answer returns, so this wait covers the round
        // trip.
        api.waitUntil { verify.isFinishing && bind.isFinishing }
        assertEquals("1234", api.requests("acommunity_user_update_user") { UpdateUserReq() }.single().code)
        assertTrue(verify.isFinishing && bind.isFinishing)
        assertEquals("new@mail.test", LoginManager.getLoginUser()!!.email)
        // Runs work still posted on the main thread before teardown logs out.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
