/*
 * Checks that opening CommunityMainActivity asks the server for reminders and shows a
 * CouponPopDialog for the coupon in the reply. The loopback server answers
 * acommunity_get_remind_info with a single coupon. The test polls until any coupon dialog is
 * showing, then decodes the first recorded request to check which page it named.
 */
package com.brilatia.aegon.coupon.manager

import android.content.Intent
import android.os.Looper
import app.view.tasks.CouponPopDialog
import com.community.LoopbackApi
import com.community.main.CommunityMainActivity
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.CouponRemind
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetRemindInfoReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetRemindInfoRsp
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.Coupon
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
class CouponPopTest {
    // The server reminds of one coupon that is waiting for the user.
    private val api = LoopbackApi(mapOf("acommunity_get_remind_info" to { _: ByteArray ->
        GetRemindInfoRsp().apply {
            couponRemind = CouponRemind().apply {
                // The reply holds exactly one coupon in the reminder.
                coupons = arrayOf(Coupon().apply { id = 5L; name = "10% off"; discountType = 1; discountValue = "10"; expireTimestamp = 4_000_000_000L })
            }
        }
    }))

    @After
    fun tearDown() {
        // currentInstance holds a reference to the dialog; ?.get() gives null once it is gone.
        // Dismissing it keeps a dialog from this test out of the next one.
        CouponPopDialog.currentInstance?.get()?.dismiss()
        api.close()
    }

    @Test
    fun theMainScreenShowsTheCouponTheServerRemindsOf() {
        val app = RuntimeEnvironment.getApplication()
        // Building the main activity with setup() runs it to resumed, which triggers the reminder
        // request.
        Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup()
        // The idle runs the startup work that the activity posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        // The reply arrives off the main thread, so the test polls until a coupon dialog is
        // showing.
        api.waitUntil { CouponPopDialog.isAnyShowing() }
        assertTrue("no coupon pop-up after the reminder", CouponPopDialog.isAnyShowing())
        // Asked for the first tab (the playing-games page).
        assertEquals(3, api.requests("acommunity_get_remind_info") { GetRemindInfoReq() }.first().visitPage)
    }
}
