package com.brilatia.aegon.coupon.activity

import android.content.Intent
import android.os.Looper
import com.brilatia.aegon.utils.AppNavigator
import com.community.LoopbackApi
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.Coupon
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.GetCouponListReq
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.GetCouponListRsp
import coupon.list.CouponStatusOneFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CouponActivityTest {
    // The coupon list answer: two coupons of the asked status.
    private val api = LoopbackApi(mapOf("acommunity_get_coupon_list" to { _: ByteArray ->
        GetCouponListRsp().apply {
            couponList = arrayOf(
                Coupon().apply { id = 1L; name = "10% off"; status = 1 },
                Coupon().apply { id = 2L; name = "5 off"; status = 1 }
            )
        }
    }))

    @After
    fun tearDown() = api.close()

    @Test
    fun theCouponLinkOpensTheListOfAvailableCoupons() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        AppNavigator.startCouponActivity("CODE1")
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(CouponActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("CODE1", activity.couponCodeInput.text.toString())
        val first = activity.supportFragmentManager.fragments.filterIsInstance<CouponStatusOneFragment>().single()
        api.waitUntil { first.couponAdapter.data.size == 2 }
        assertEquals(listOf("10% off", "5 off"), first.couponAdapter.data.map { it.name })
        val req = api.requests("acommunity_get_coupon_list") { GetCouponListReq() }
        assertEquals(1L, req.first { it.status == 1 }.pageNo)
    }
}
