package com.brilatia.aegon.coupon.viewmode

import app.coupon2.CouponItem
import com.community.main.me.vip.VipPopupUi

/**
 * Every field has a default, so RemindInfo() means no coupons, no dot, no tips and no popup.
 */
data class RemindInfo(
    val coupons: List<CouponItem> = emptyList(),
    val readDot: Boolean = false,
    val tips: String? = null,
    val remindType: Int = 0,
    val vipPopup: VipPopupUi? = null
)
