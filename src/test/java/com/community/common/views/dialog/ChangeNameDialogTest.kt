/*
 * Opens MeInfoActivityV2 for a signed-in user with three name changes left, and drives its name
 * row through ChangeNameDialog against LoopbackApi, whose update handler returns the user with the
 * requested name. The first test checks the request, the row's new text, the count falling to two
 * and the name stored in LoginManager. The second lays the page out on a phone screen and checks
 * that each binding card contains its bind button.
 */
package com.community.common.views.dialog

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import com.brilatia.aegon.person.activity.MeInfoActivityV2
import com.community.LoopbackApi
import com.community.boundsInWindow
import com.community.common.login.LoginManager
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateUserReq
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateUserRsp
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UserInfo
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChangeNameDialogTest {
    // The server takes the new name and answers with the updated user.
    private val api = LoopbackApi(mapOf(
        "acommunity_user_update_user" to { body: ByteArray ->
            val req = com.google.protobuf.nano.MessageNano.mergeFrom(UpdateUserReq(), body)
            // The reply takes its name from the request, so the name shown and stored comes from
            // the server's answer.
            UpdateUserRsp().apply { user = UserInfo().apply { userId = 7L; name = req.name; bindEmail = "u7@mail.test" } }
        }
    ))

    @After
    fun tearDown() {
        api.close()
        // Removes the user set by openAccountPage.
        LoginManager.logout(null)
    }

    // The account page of a signed-in user as the points page's header opens it, with three name
    // changes left.
    private fun openAccountPage(): MeInfoActivityV2 {
        val app = RuntimeEnvironment.getApplication()
        LoginManager.setLoginInfo(UserInfo2(7L, "u7", "", "u7@mail.test", "", LoginPlatform.EMAIL, LoginToken("t", 0L), "", 0))
        // The page gets the current name and the number of changes left from these extras.
        val intent = Intent(app, MeInfoActivityV2::class.java).putExtra("name", "u7").putExtra("nameCount", 3L)
        val activity = Robolectric.buildActivity(MeInfoActivityV2::class.java, intent).setup().get()
        // Idles so the page's posted setup has run before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aNameChangedOnTheAccountPageIsSentAndTheChangesLeftCountDown() {
        val activity = openAccountPage()
        val nameRow = activity.findViewById<View>(R.id.bindName)
        // The click goes to the row's info_view, which opens the dialog.
        nameRow.findViewById<View>(R.id.info_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found as the latest one shown, not through the activity.
        val dialog = ShadowDialog.getLatestDialog() as ChangeNameDialog
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.tv_content).setText("Nova")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        // The request runs in the background, and the dialog closes once the answer arrives, so
        // this wait covers it.
        api.waitUntil { !dialog.isShowing }

        assertEquals(listOf("Nova"), api.requests("acommunity_user_update_user") { UpdateUserReq() }.map { it.name })
        assertFalse(dialog.isShowing)
        assertEquals("Nova", nameRow.findViewById<TextView>(R.id.info_view).text.toString())
        // Three changes left, minus this one, gives 2.
        assertEquals(2L, activity.nameCount)
        assertEquals("Nova", LoginManager.getUserInfo()?.name)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theAccountPagesBindingCardsHoldTheirBindButtons() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openAccountPage()

        for (id in listOf(R.id.bindGoogle, R.id.bindTg, R.id.bindVK, R.id.bindDiscord)) {
            val card = activity.findViewById<View>(id)
            // boundsInWindow is a shared test helper that gives a view's rectangle in window
            // coordinates.
            val button = card.findViewById<View>(R.id.bind_button).boundsInWindow()
            // Each bind button must have a height and sit wholly within its card.
            assertTrue("${app.resources.getResourceEntryName(id)}: button $button, card ${card.boundsInWindow()}", button.height() > 0 && card.boundsInWindow().contains(button))
        }
    }
}
