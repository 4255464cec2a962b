/*
 * Robolectric tests of the points shop's redeem dialog. A LoopbackApi serves a signed-in Me page
 * with a shop item under its point balance part. It answers redeem requests with a code and a new
 * balance, or with an error when refused is set. openRedeemDialog signs a user in, opens the main
 * activity on the Me tab, waits for a RedeemCardView, taps it and returns the RedeemCodeDialog
 * that appears. Each test then taps redeem and checks the dialog's code, error, button and balance
 * views. @After both closes the server and logs out, since the login is kept outside the test.
 */
package app.card.points

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import com.community.LoopbackApi
import com.community.common.login.LoginManager
import com.community.common.views.RedeemCardView
import com.community.common.views.dialog.RedeemCodeDialog
import com.community.main.CommunityMainActivity
import com.community.main.me.MeFragment
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.MeRsp
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.RedeemItemReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.RedeemItemRsp
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.point_redeem.nano.PointRedeem
import com.tencent.trpcprotocol.projecta.common.point_redeem.nano.PointRedeemItem
import com.tencent.trpcprotocol.projecta.common.point_redeem.nano.PointRedeemTip
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PointRedeemCardTest {
    // A points shop item worth 300 points; the user holds 500.
    private fun shopCard() = CommonCardItem().apply {
        type = "my_points_point_redeem"; dataType = 1
        data = arrayOf(CardData().apply {
            pointRedeem = PointRedeem().apply {
                // point is 300 and userPoint is 500; the successful redeem's availablePoint of 200
                // equals 500 - 300.
                id = "g-1"; type = "gift_card"; name = "Gift card"; value = "300"; point = 300; userPoint = 500
                items = arrayOf(PointRedeemItem().apply { icon = "" })
                tip = PointRedeemTip().apply { title = "How to redeem" }
            }
        })
    }

    // Whether the server refuses the redeem.
    @Volatile private var refused = false

    /**
     * The same shopCard is served in two places: nested two levels under the Me page's card, and
     * as the detail page's only item. The redeem handler reads refused on each request, so setting
     * it before the dialog opens is enough.
     */
    private val api = LoopbackApi(mapOf(
        "acommunity_me" to { _: ByteArray ->
            MeRsp().apply {
                isLogin = true
                card = CommonCardData().apply {
                    data = arrayOf(CommonCardItem().apply {
                        // The path to the shop item: me_view_page_part, then the part of type
                        // me_view_page_part_point_balance titled "Shop", whose item list holds the
                        // card.
                        type = "me_view_page_part"
                        item = arrayOf(CommonCardItem().apply { title = "Shop"; type = "me_view_page_part_point_balance"; item = arrayOf(shopCard()) })
                    })
                }
            }
        },
        "acommunity_detail_page" to { _: ByteArray -> CommonCardData().apply { data = arrayOf(shopCard()) } },
        "acommunity_redeem_item" to { _: ByteArray ->
            if (refused) RedeemItemRsp().apply { retcode = 2001; errmsg = "sold out" }
            else RedeemItemRsp().apply { cdkey = "CODE-300"; availablePoint = 200 }
        }
    ))

    @After
    fun tearDown() {
        api.close()
        // Clears the user that openRedeemDialog set, so no later test starts signed in.
        LoginManager.logout(null)
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null when
     * none matches, so callers can wait on it.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Opens the redeem dialog of the points page's shop item, as a signed-in user taps it. */
    private fun openRedeemDialog(): RedeemCodeDialog {
        val app = RuntimeEnvironment.getApplication()
        // Sets the signed-in user before the activity starts, so the Me tab loads as that user.
        LoginManager.setLoginInfo(UserInfo2(9L, "u9", "", "u9@mail.test", "", LoginPlatform.EMAIL, LoginToken("t", 0L), "", 0))
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the Me fragment at the index the activity reports, then selects that tab so its
        // page loads.
        val me = activity.fragments[activity.getMeTabIndex()] as MeFragment
        activity.selectTab(activity.getMeTabIndex())

        // Each check first advances the main looper by 20 ms, so posted and delayed UI work can
        // run. A null view means the fragment has not created its view yet.
        api.waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            me.view?.let { find(it, RedeemCardView::class.java) } != null
        }
        val item = find(me.requireView(), RedeemCardView::class.java)
        assertNotNull("the points page shows no shop item", item)
        item!!.performClick()
        // Idles the looper so the dialog posted by the tap is shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog must be a RedeemCodeDialog; the cast fails otherwise.
        val dialog = ShadowDialog.getLatestDialog() as RedeemCodeDialog
        assertTrue(dialog.isShowing)
        return dialog
    }

    @Test
    fun aSignedInUserSpendsPointsOnAShopItemAndIsShownItsCodeAndTheNewBalance() {
        val dialog = openRedeemDialog()
        // 500 is the userPoint from shopCard.
        assertEquals("500", dialog.pointTextView.text.toString())

        dialog.redeemButton.performClick()
        val code = dialog.findViewById<TextView>(R.id.redeem_code_text)
        // The code view stays hidden until the redeem reply has been handled.
        api.waitUntil { code.visibility == View.VISIBLE }
        // requests decodes each recorded body as a RedeemItemReq. Exactly one redeem went out,
        // carrying the item's id and type.
        assertEquals(listOf("g-1" to "gift_card"), api.requests("acommunity_redeem_item") { RedeemItemReq() }.map { it.itemId to it.type })
        assertEquals("CODE-300", code.text.toString())
        assertEquals(View.GONE, dialog.redeemButton.visibility)
        // 200 is the server's availablePoint.
        assertEquals("200", dialog.pointTextView.text.toString())
    }

    @Test
    fun aRedeemTheServerRefusesShowsTheFailureAndKeepsTheButtonAndTheBalance() {
        // Set before the dialog opens; only the redeem route reads it.
        refused = true
        val dialog = openRedeemDialog()
        dialog.redeemButton.performClick()
        val error = dialog.findViewById<TextView>(R.id.redeem_error_text)
        api.waitUntil { error.visibility == View.VISIBLE }
        // The text shown is the app's own redeem_failed string, not the server's errmsg.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.redeem_failed), error.text.toString())
        assertEquals(View.VISIBLE, dialog.redeemButton.visibility)
        assertEquals(View.GONE, dialog.findViewById<TextView>(R.id.redeem_code_text).visibility)
        // The balance stays at the opening 500.
        assertEquals("500", dialog.pointTextView.text.toString())
    }
}
