/*
 * Holds the display values for the order-pending exit popup; DalvaTiaMapper fills it from the
 * order and string resources.
 */
package com.brilatia.aegon.coupon.retain

data class OrderPendingRetainUi(
    val title: String,
    val discountLabel: String?,
    val showCouponUsedStyle: Boolean,
    val countdownSeconds: Long,
    val productName: String,
    val productIconUrl: String?,
    val originalPrice: String,
    val yourPrice: String,
    val refundTip: String,
    val primaryButtonText: String,
    val secondaryButtonText: String
)
