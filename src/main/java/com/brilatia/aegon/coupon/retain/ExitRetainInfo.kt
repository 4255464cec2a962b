package com.brilatia.aegon.coupon.retain

/**
 *离开挽留信息（折扣倒计时等）
 */
data class ExitRetainInfo(
  val shouldShow: Boolean = true,
  val dalvaTiaType: Int,
  val orderId: String? = null,
  val orderPendingUi: OrderPendingRetainUi? = null,
  val couponDiscountUi: CouponDiscountRetainUi? = null,
  val claimUrl: String?,
)
