/*
 * Holds the display values for the coupon discount retain dialog, carried in
 * ExitRetainInfo.couponDiscountUi.
 */
package com.brilatia.aegon.coupon.retain

data class CouponDiscountRetainUi(
  val title: String,
  val discountPercent: String,
  val discountOff: String,
  val countdownDiscountLabel: String?,
  val countdownSeconds: Long,
  val showCouponIcon: Boolean,
  val refundTip: String,
  val primaryButtonText: String,
  val secondaryButtonText: String,
)
