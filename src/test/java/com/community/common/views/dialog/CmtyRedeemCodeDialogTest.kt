/*
 * Drives the redeem-code dialog end to end under Robolectric. Each test signs a user in, opens the
 * main screen, clicks the redeem entry on the Me page, types a code and confirms. A LoopbackApi
 * answers the exchange_code command from the mutable answers map. Tests change that map before
 * calling redeem, so each test sets the answer the dialog gets. tearDown closes the api and logs
 * out, so the next test starts signed out.
 */
package com.community.common.views.dialog

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import com.community.LoopbackApi
import com.community.common.login.LoginManager
import com.community.main.CommunityMainActivity
import com.community.main.me.MeFragment
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.exchange_svr.exchange_svr.nano.ExchangeReq
import com.tencent.trpcprotocol.projecta.exchange_svr.exchange_svr.nano.ExchangeRsp
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import toast.RedeemSuccessToastView

@RunWith(RobolectricTestRunner::class)
class CmtyRedeemCodeDialogTest {
    // The exchange answer: the code is worth 50 points.
    private val answers = mutableMapOf<String, (ByteArray) -> MessageNano>("exchange_code" to { _: ByteArray -> ExchangeRsp().apply { point = 50 } })
    /**
     * The second and third tests change answers after this construction and expect a different
     * outcome, so the api reads the map when a request comes in rather than copying it here.
     */
    private val api = LoopbackApi(answers)

    @After
    fun tearDown() {
        api.close()
        // Logging out clears the user that redeem signed in, so login state does not carry over
        // into the next test.
        LoginManager.logout(null)
    }

    /** Opens the redeem-code dialog from the points page of a signed-in user, types code and confirms. */
    private fun redeem(code: String): CmtyRedeemCodeDialog {
        val app = RuntimeEnvironment.getApplication()
        // Signs the user in before the activity is built, so the Me page is created for a
        // signed-in user; the ids and token are fixed test values.
        LoginManager.setLoginInfo(UserInfo2(9L, "u9", "", "u9@mail.test", "", LoginPlatform.EMAIL, LoginToken("t", 0L), "", 0))
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        // Idling the main looper runs the work that activity setup posted, so the Me fragment has
        // its view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val me = activity.fragments[activity.getMeTabIndex()] as MeFragment

        me.requireView().findViewById<View>(R.id.redeemCodeView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the click and another idle, the newest dialog must be the redeem dialog; if
        // another dialog came last, the cast fails the test.
        val dialog = ShadowDialog.getLatestDialog() as CmtyRedeemCodeDialog
        assertTrue(dialog.isShowing)
        dialog.codeInput.setText(code)
        // Confirming sends the exchange request; redeem returns without waiting, so each test
        // waits on its own end condition.
        dialog.findViewById<View>(R.id.cmty_me_redeem_code_dialog_confirm_button).performClick()
        return dialog
    }

    @Test
    fun aSignedInUserRedeemsACodeOnThePointsPageAndIsToldThePointsCredited() {
        val app = RuntimeEnvironment.getApplication()
        val dialog = redeem("GIFT-50")

        // The answer arrives asynchronously, so the test polls until the dialog closes instead of
        // idling once.
        api.waitUntil { !dialog.isShowing }
        assertEquals(listOf("GIFT-50"), api.requests("exchange_code") { ExchangeReq() }.map { it.code })
        assertFalse(dialog.isShowing)
        // The success toast carries a custom view; the 50 from the answer is its points value and
        // is formatted as the string "50" into the success text.
        val shown = ShadowToast.getLatestToast().view as RedeemSuccessToastView
        assertEquals(50, shown.points)
        assertEquals(app.getString(R.string.redeem_code_success_text, "50"),
            shown.findViewById<TextView>(R.id.redeem_result_text).text.toString())
    }

    @Test
    fun anExchangeTheServerRefusesWithAnEmptyAnswerEndsWithItsErrorShownInTheOpenDialog() {
        // The server answers the exchange unsuccessfully (404) with no body.
        answers.remove("exchange_code")
        val dialog = redeem("GIFT-50")

        // The input hint going away marks that the failed answer has been handled; the dialog
        // stays open with the error in tipText.
        api.waitUntil { dialog.inputHint.visibility == View.GONE }
        assertEquals(listOf("GIFT-50"), api.requests("exchange_code") { ExchangeReq() }.map { it.code })
        assertEquals("the exchange still shows its waiting hint", View.GONE, dialog.inputHint.visibility)
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.tipText.visibility)
        // The tip shows the HTTP reason phrase of the 404 answer, since there is no body to take a
        // message from.
        assertEquals("Not Found", dialog.tipText.text.toString())
    }

    @Test
    fun aCodeTheServerRefusesShowsTheServersMessageInTheOpenDialog() {
        // A non-zero retcode with an errmsg makes the answer a refusal, and the dialog shows
        // errmsg as given.
        answers["exchange_code"] = { _: ByteArray -> ExchangeRsp().apply { retcode = 1003; errmsg = "This code has already been used" } }
        val dialog = redeem("USED-1")

        api.waitUntil { dialog.inputHint.visibility == View.GONE }
        assertEquals(View.GONE, dialog.inputHint.visibility)
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.tipText.visibility)
        assertEquals("This code has already been used", dialog.tipText.text.toString())
    }
}
