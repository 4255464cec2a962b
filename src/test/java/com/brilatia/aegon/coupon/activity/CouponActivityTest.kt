/*
 * Drives CouponActivity against a loopback server with two commands: a coupon list that answers by
 * status and page, and a redeem command that rejects only "BAD". Each test clears the
 * application's recorded started activities and calls AppNavigator.startCouponActivity with a
 * code. It then builds the activity from the intent that call recorded and finds the status-tab
 * fragments through the fragment manager. Because replies arrive off the main thread, waits poll
 * adapter data or bound rows, and main-looper idles let posted UI work run. The tests cover the
 * prefilled code and the available list, the use button, redeem errors and refreshes, paging on
 * the used tab, on-screen layout and adapter reuse after the view is made again.
 */
package com.brilatia.aegon.coupon.activity

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.ColorUtils
import android.os.Looper
import com.brilatia.aegon.utils.AppNavigator
import com.community.LoopbackApi
import com.community.boundsInWindow
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.Coupon
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.GetCouponListReq
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.GetCouponListRsp
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.RedeemCouponReq
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.RedeemCouponRsp
import com.google.protobuf.nano.MessageNano
import com.zendedex.community.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.community.main.CommunityMainActivity
import java.time.Duration
import org.robolectric.shadows.ShadowToast
import coupon.list.CouponStatusOneFragment
import coupon.list.CouponStatusTwoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CouponActivityTest {
    // The coupon list answer: two coupons of the asked status; the used ones (status 2) fill a
    // first page of twenty and a second of five.
    private val api = LoopbackApi(mapOf("acommunity_get_coupon_list" to { body: ByteArray ->
        val req = MessageNano.mergeFrom(GetCouponListReq(), body)
        GetCouponListRsp().apply {
            couponList = if (req.status == 2) {
                // Page 1 gives 20 coupons, page 2 gives 5 and any later page 0. Ids are 100 × page
                // + index, so page 2's fifth coupon is 204 and no id repeats across pages.
                val count = when (req.pageNo) { 1L -> 20; 2L -> 5; else -> 0 }
                Array(count) { Coupon().apply { id = 100L * req.pageNo + it; name = "used $it"; status = 2 } }
            } else arrayOf(
                Coupon().apply { id = 1L; name = "10% off"; status = 1 },
                Coupon().apply { id = 2L; name = "5 off"; status = 1; minUseAmount = "50" }
            )
        }
    },
        // A redeem code: "BAD" is unknown to the server (1002), any other is accepted.
        "acommunity_redeem_coupon" to { body: ByteArray ->
            val code = MessageNano.mergeFrom(RedeemCouponReq(), body).code
            // The retcode is the only field set in the reply: 1002 for "BAD", 0 for any other
            // code.
            RedeemCouponRsp().apply { retcode = if (code == "BAD") 1002 else 0 }
        }))

    @After
    fun tearDown() = api.close()

    @Test
    fun theCouponLinkOpensTheListOfAvailableCoupons() {
        // Clearing first makes nextStartedActivity return the intent from this test's call, not
        // one left by an earlier test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // startCouponActivity takes no context, so the intent is looked for on the application's
        // shadow.
        AppNavigator.startCouponActivity("CODE1")
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(CouponActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The code given to the navigator arrives prefilled in the code input.
        assertEquals("CODE1", activity.couponCodeInput.text.toString())
        val first = activity.supportFragmentManager.fragments.filterIsInstance<CouponStatusOneFragment>().single()
        // The first status tab loads on its own when the activity is set up, and gets both
        // available coupons.
        api.waitUntil { first.couponAdapter.data.size == 2 }
        assertEquals(listOf("10% off", "5 off"), first.couponAdapter.data.map { it.name })
        // The second coupon's row tells its minimum order amount.
        shadowOf(Looper.getMainLooper()).idle()
        // Position 1 is "5 off", the only coupon with a minUseAmount ("50").
        val condition = first.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.coupon_valid_condition).text.toString()
        assertTrue(condition, condition.contains("50"))
        // requests decodes each recorded body into a fresh message made by the lambda.
        val req = api.requests("acommunity_get_coupon_list") { GetCouponListReq() }
        // The first request for status 1 must ask for page 1.
        assertEquals(1L, req.first { it.status == 1 }.pageNo)
    }

    @Test
    fun anAvailableCouponsUseButtonOpensTheMainScreenOnTheTopUpTab() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // An empty code opens the screen with nothing to redeem.
        AppNavigator.startCouponActivity("")
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(CouponActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val first = activity.supportFragmentManager.fragments.filterIsInstance<CouponStatusOneFragment>().single()
        api.waitUntil { first.couponAdapter.data.size == 2 }
        // The idle lets the two rows be laid out, so their holders can be found.
        shadowOf(Looper.getMainLooper()).idle()

        // A coupon without its own link leads to the top-up page.
        shadowOf(activity).clearNextStartedActivities()
        // Position 0 is "10% off", which carries no link of its own.
        first.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.coupon_status_button).performClick()
        val main = shadowOf(activity).nextStartedActivity
        // The use button must start CommunityMainActivity.
        assertEquals(CommunityMainActivity::class.java.name, main.component!!.className)
        val screen = Robolectric.buildActivity(CommunityMainActivity::class.java, main).setup().get()
        // idleFor runs main-looper work posted with delays of up to 300 ms, so a delayed tab
        // switch has happened before the pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The pager must rest on the tab whose key is "OfficialTopUp".
        assertEquals(screen.findTabIndex("OfficialTopUp"), screen.viewPager.currentItem)
    }

    @Test
    fun aRedeemedCodeIsSentAndAnUnknownOneIsToldWhileAnAcceptedOneRefreshesTheAvailableCoupons() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // Starting with "BAD" prefilled makes the first confirm send the code the server rejects.
        AppNavigator.startCouponActivity("BAD")
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(CouponActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val first = activity.supportFragmentManager.fragments.filterIsInstance<CouponStatusOneFragment>().single()
        // Counts list requests for status 1; a refresh of the available tab raises this count by
        // one.
        val listRequests = { api.requests("acommunity_get_coupon_list") { GetCouponListReq() }.count { it.status == 1 } }
        api.waitUntil { first.couponAdapter.data.size == 2 }
        // The count after the initial load is the baseline for both redeem attempts.
        val before = listRequests()

        activity.confirmButton.performClick()
        // The redeem reply arrives off the main thread, so the test waits until some toast has
        // been shown.
        api.waitUntil { ShadowToast.getLatestToast() != null }
        // The toast uses a custom view, and its redeem_tip_text holds the message.
        val tip = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.redeem_tip_text)
        assertEquals(activity.getString(R.string.redeem_code_invalid), tip.text.toString())
        // The tip's words stand on its own opaque background, whatever the screen behind it.
        val back = generateSequence(tip as View) { it.parent as? View }.mapNotNull { it.background as? ColorDrawable }.firstOrNull()
        // An alpha of 0xFF means the background is fully opaque.
        assertEquals(0xFF, back?.alpha)
        // A ratio of 4.5 is the WCAG minimum contrast for normal text.
        assertTrue(ColorUtils.calculateContrast(tip.currentTextColor, back!!.color) >= 4.5)
        // A rejected code must not refresh the list.
        assertEquals(before, listRequests())

        // The later check expects "GIFT1", so the spaces around the typed code are trimmed before
        // it is sent.
        activity.couponCodeInput.setText(" GIFT1 ")
        activity.confirmButton.performClick()
        api.waitUntil { listRequests() > before }
        // Both attempts are recorded in order, each sent once.
        assertEquals(listOf("BAD", "GIFT1"), api.requests("acommunity_redeem_coupon") { RedeemCouponReq() }.map { it.code })
        // An accepted code refreshes the available list exactly once.
        assertEquals(before + 1, listRequests())
    }

    @Test
    fun theUsedTabListsTheUsedCouponsAndFetchesTheNextPageAtTheEndOfTheList() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        AppNavigator.startCouponActivity("")
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(CouponActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Index 1 selects the used tab, whose fragment is made only when it is selected.
        activity.tabController.pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val used = activity.supportFragmentManager.fragments.filterIsInstance<CouponStatusTwoFragment>().single()
        // The first used page is full at 20 coupons.
        api.waitUntil { used.couponAdapter.data.size == 20 }
        // The user scrolls to the end of the full first page: the second page is asked and added.
        used.recyclerView.scrollToPosition(used.couponAdapter.itemCount - 1)
        // Scrolling to the last row triggers loading more, and the second page's 5 coupons are
        // appended, giving 25.
        api.waitUntil { used.couponAdapter.data.size == 25 }
        assertEquals(25, used.couponAdapter.data.size)
        // Pages 1 and 2 are each asked for once, in that order.
        assertEquals(listOf(1L, 2L), api.requests("acommunity_get_coupon_list") { GetCouponListReq() }.filter { it.status == 2 }.map { it.pageNo })
        // A page shorter than twenty ends the paging.
        assertEquals(false, used.couponAdapter.isLoadMoreEnable)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theStatusTabsTheRedeemButtonAndACouponsUseButtonLieOnAPhoneScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        AppNavigator.startCouponActivity("")
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(CouponActivity::class.java, intent).setup().get()
        val first = activity.supportFragmentManager.fragments.filterIsInstance<CouponStatusOneFragment>().single()
        // Waiting until the second row is bound means the list and the screen around it have been
        // laid out.
        api.waitUntil { first.recyclerView.findViewHolderForAdapterPosition(1) != null }

        // The window rectangle starts at 0,0 and has the decor view's size, matching the
        // coordinates boundsInWindow returns.
        val window = activity.window.decorView.let { Rect(0, 0, it.width, it.height) }
        // The tab strip and the confirm button must each have some height and lie wholly inside
        // the window.
        for (view in listOf(activity.findViewById<View>(R.id.coupon_tab_rv), activity.confirmButton)) {
            val bounds = view.boundsInWindow()
            assertTrue("${view.resources.getResourceEntryName(view.id)} is $bounds", bounds.height() > 0 && window.contains(bounds))
        }
        // The first coupon's card background, ll_item_bg, must wholly contain its use button.
        val card = first.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_item_bg)
        val use = card.findViewById<View>(R.id.coupon_status_button).boundsInWindow()
        assertTrue("use button $use, card ${card.boundsInWindow()}", use.height() > 0 && card.boundsInWindow().contains(use))
    }

    @Test
    fun aStatusTabWhoseViewIsMadeAgainGivesItsCouponsToTheNewList() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        AppNavigator.startCouponActivity("")
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(CouponActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val first = activity.supportFragmentManager.fragments.filterIsInstance<CouponStatusOneFragment>().single()
        api.waitUntil { first.couponAdapter.data.size == 2 }

        // The tab's view is destroyed and made again while the fragment stays.
        activity.supportFragmentManager.beginTransaction().detach(first).commitNow()
        // commitNow runs each transaction at once. Attaching again makes a new view for the
        // fragment that was kept.
        activity.supportFragmentManager.beginTransaction().attach(first).commitNow()

        // The RecyclerView is looked up in the new view, not reused from the old one.
        val list = first.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The new list must show the same adapter instance, so the coupons already loaded carry
        // over without another fetch.
        assertSame(first.couponAdapter, list.adapter)
    }
}
