package com.brilatia.aegon.coupon.manager

import androidx.lifecycle.MutableLiveData

/**
 * Coupon state shared by the community screens.
 */
object CouponManager {
    /**
     * Whether the redeem-code entry's subtitle is hidden (true) while the coupon floating window
     * shows; the Me page's redeem-code view observes it.
     */
    @Suppress("UNCHECKED_CAST")
    val redeemCodeUpdateFloatWindow: MutableLiveData<Boolean> by lazy {
        CouponLazyFactory(3).invoke() as MutableLiveData<Boolean>
    }
}
