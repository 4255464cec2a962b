/*
 * Turns a GetDalvaTiaRsp into the ExitRetainInfo behind the exit-retain popup, or into null when
 * no popup should show. createPopupInfo first maps popupType to 0 or to 1–6. For types 1 and 2 it
 * builds an OrderPendingRetainUi from rsp.order, and for types 3 to 6 it builds a
 * CouponDiscountRetainUi from rsp.coupon. Both branches take their display strings from the
 * Context and convert nano Coupons through toCouponData. Discount text goes through
 * normalizeDiscount, so labels tend to end in "OFF", while parsePrice and formatPrice deal with
 * price strings that carry symbols or separators.
 */
package com.brilatia.aegon.coupon.retain

import android.content.Context
import app.coupon2.CouponItem
import app.coupon2.CouponUtils
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetDalvaTiaRsp
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.Coupon
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Static mapping: GetDalvaTiaRsp -> UI state.
 */
object DalvaTiaMapper {
    /**
     * Returns null when the coupon's discount value is blank after trimming; otherwise it returns
     * the normalized label, for example "20%" becomes "20%OFF".
     */
    fun extractDiscountText(item: CouponItem): String? {
        val discount = CouponUtils.getDiscountValue(item).trim()
        return discount.takeIf { it.isNotBlank() }?.normalizeDiscount()
    }

    /**
     * A blank price or blank symbol returns just the trimmed price. Position 1 puts the symbol
     * after the price ("9.99" and "$" give "9.99$"), and any other position puts it first
     * ("$9.99").
     */
    fun formatPrice(currencySymbolPosition: Int, price: String?, currencySymbol: String): String {
        val rawPrice = price?.trim().orEmpty()
        if (rawPrice.isBlank() || currencySymbol.isBlank()) return rawPrice
        return when (currencySymbolPosition) {
            1 -> "$rawPrice$currencySymbol"
            else -> "$currencySymbol$rawPrice"
        }
    }

    fun createPopupInfo(context: Context, rsp: GetDalvaTiaRsp): ExitRetainInfo? {
        if (!rsp.showPopup) return null
        // Any popupType outside 1–6 becomes 0, which matches neither branch below, so the method
        // ends by returning null.
        val popupType = when (rsp.popupType) {
            1, 2, in 3..6 -> rsp.popupType
            else -> 0
        }

        // Order-pending types
        if (popupType == 1 || popupType == 2) {
            val order = rsp.order ?: return null
            val coupon = rsp.coupon
            val symbol = order.currencySymbol.orEmpty()
            val pos = order.currencySymbolPosition
            val showCoupon = order.showCouponStatus
            val appliedCoupon = showCoupon?.coupon

            // Type 1 is always treated as having an applied coupon, even when couponId is 0 and
            // showCouponStatus has no coupon.
            val hasAppliedCoupon = order.couponId > 0 || appliedCoupon != null || popupType == 1

            // Price: payPrice first, fallback to price
            val displayPrice = order.payPrice?.takeIf { it.isNotBlank() } ?: order.price

            // Discount: showCouponStatus > order.discount > order.promotionName > coupon > price calculation
            val discount = appliedCoupon?.let { extractDiscountText(toCouponData(it)) }
                ?: order.discount.normalizeDiscount()
                ?: order.promotionName.normalizeDiscount()
                ?: coupon?.let { extractDiscountText(toCouponData(it)) }
                ?: if (hasAppliedCoupon) {
                    // The label is only computed from prices when both prices parse and 0 < pay <
                    // original. For example, original "100" and pay "80" give (20 / 100 × 100) =
                    // 20, which becomes "20%OFF". The result is clamped to 1–99, so a tiny saving
                    // still shows "1%OFF".
                    val original = parsePrice(order.originalPrice)
                    val pay = parsePrice(displayPrice)
                    if (original != null && pay != null && original > 0 && pay > 0 && pay < original) {
                        "${((original - pay) / original * 100).roundToInt().coerceIn(1, 99)}%OFF"
                    } else {
                        null
                    }
                } else {
                    null
                }

            // If productName is blank, goodsName is used, and a missing goodsName becomes an empty
            // string. The icon tries icon, then goodsIcon, then slugIcon, and ends as null if all
            // three are blank.
            val productName = order.productName?.takeIf { it.isNotBlank() }
                ?: order.goodsName.orEmpty()
            val iconUrl = order.icon?.takeIf { it.isNotBlank() }
                ?: order.goodsIcon?.takeIf { it.isNotBlank() }
                ?: order.slugIcon?.takeIf { it.isNotBlank() }

            val headline = if (hasAppliedCoupon) {
                context.getString(R.string.exit_retain_order_discounted_title)
            } else {
                context.getString(R.string.exit_retain_order_pending_title)
            }

            val now = System.currentTimeMillis() / 1000
            // cancelOrderTimestamp is compared against the current time in seconds. A missing
            // timestamp, or one already in the past, falls back to a 600-second countdown.
            val remaining = if (order.cancelOrderTimestamp <= 0) 600L else {
                (order.cancelOrderTimestamp - now).takeIf { it > 0 } ?: 600L
            }

            val originalPrice = formatPrice(pos, order.originalPrice, symbol)
            val yourPrice = formatPrice(pos, displayPrice, symbol)

            return ExitRetainInfo(
                dalvaTiaType = popupType,
                orderId = order.orderId?.takeIf { it.isNotBlank() },
                orderPendingUi = OrderPendingRetainUi(
                    title = headline,
                    discountLabel = discount,
                    showCouponUsedStyle = hasAppliedCoupon,
                    countdownSeconds = remaining,
                    productName = productName,
                    productIconUrl = iconUrl,
                    originalPrice = originalPrice,
                    yourPrice = yourPrice,
                    refundTip = context.getString(R.string.exit_retain_refund_tip),
                    primaryButtonText = context.getString(R.string.exit_retain_pay_now),
                    secondaryButtonText = context.getString(R.string.exit_retain_give_up)
                ),
                claimUrl = order.payUrl?.takeIf { it.isNotBlank() }
            )
        }

        // Coupon types
        if (popupType in 3..6) {
            val coupon = rsp.coupon ?: return null
            val isClaimable = popupType == 3 || popupType == 4
            val couponItem = toCouponData(coupon)

            // Countdown: claimable types count down to the coupon expiry (seconds), others use 600s
            val expiryTs = couponItem.expireTimestamp
            // Values above 10_000_000_000 are taken as milliseconds and divided by 1000, so
            // 1_700_000_000_000 becomes 1_700_000_000. Zero or negative values pass through
            // unchanged.
            val expiryMs = expiryTs.takeIf { it > 0 }
                ?.let { if (it > 10_000_000_000L) it / 1000 else it } ?: expiryTs
            val now = System.currentTimeMillis() / 1000
            // Only types 3 and 4 count down to the coupon expiry, and the result is floored at 0.
            // A claimable coupon whose expiry is 0 or negative therefore shows a countdown of 0.
            // All other types use 600 seconds.
            val remaining = when {
                !isClaimable -> 600L
                popupType == 5 || popupType == 6 -> 600L
                else -> maxOf(0L, expiryMs - now)
            }

            // discountType 1 makes discountOff "OFF". Any other type leaves discountOff empty.
            val isRefund = coupon.discountType == 1
            val title = if (isClaimable) {
                context.getString(R.string.exit_retain_discount_available)
            } else {
                context.getString(R.string.exit_retain_you_have_coupon)
            }
            val amount = CouponUtils.getDiscountValue(couponItem)
            val currencySymbol = if (isRefund) "OFF" else ""
            val status = extractDiscountText(couponItem)
                ?: CouponUtils.getDiscountValue(couponItem).takeIf { it.isNotBlank() }

            val claimText = when {
                popupType == 4 -> context.getString(R.string.exit_retain_continue_top_up)
                isClaimable -> context.getString(R.string.exit_retain_continue_top_up)
                else -> context.getString(R.string.exit_retain_login_to_claim)
            }

            return ExitRetainInfo(
                dalvaTiaType = popupType,
                orderId = null,
                couponDiscountUi = CouponDiscountRetainUi(
                    title = title,
                    discountPercent = amount,
                    discountOff = currencySymbol,
                    countdownDiscountLabel = status,
                    countdownSeconds = remaining,
                    showCouponIcon = isClaimable,
                    refundTip = context.getString(R.string.exit_retain_refund_tip),
                    primaryButtonText = claimText,
                    secondaryButtonText = context.getString(R.string.exit_retain_give_up)
                ),
                claimUrl = couponItem.jumpUrl.takeIf { !it.isNullOrEmpty() }
                    ?: "agame://officialTopup"
            )
        }

        // Reached only when popupType is 0.
        return null
    }

    /** Normalizes a discount label to the "...%OFF" form. */
    fun String?.normalizeDiscount(): String? {
        // Spaces are removed before matching. Text containing "OFF" is only uppercased. Text
        // containing "%" gets "OFF" appended, so "20 %" becomes "20%OFF". Text that matches none
        // of the cases is returned trimmed, but with its spaces kept.
        val t = this?.trim().orEmpty()
        if (t.isBlank()) return null
        val normalized = t.replace(" ", "")
        return when {
            // "20OFF" → "20OFF" (already correct)
            normalized.contains("OFF", ignoreCase = true) -> normalized.uppercase(Locale.US)
            // "20%" → "20%OFF"
            normalized.contains("%") -> "${normalized.uppercase(Locale.US)}OFF"
            // Pure decimal → attempt conversion
            normalized.toDoubleOrNull() != null -> {
                val num = normalized.toDouble()
                // A number from 0 to 1 is read as a price ratio, so 0.8 becomes (1 − 0.8) × 100 =
                // "20%OFF". Any other number is rounded as a percent, so 25 becomes "25%OFF".
                val pct = if (num in 0.0..1.0) ((1 - num) * 100).roundToInt()
                          else num.roundToInt()
                "$pct%OFF"
            }
            else -> t
        }
    }

    /** Parse price string, stripping currency symbols and commas. */
    fun parsePrice(price: String?): Double? {
        val t = price?.trim().orEmpty().replace(",", "")
        if (t.isBlank()) return null
        // Commas are dropped first, then every character except digits and dots, so "$1,299.50"
        // becomes 1299.5. Input that is blank, or that still fails to parse (for example "1.2.3"),
        // gives null.
        return t.replace(Regex("[^0-9.]"), "").toDoubleOrNull()
    }

    /** Convert nano Coupon to CouponItem. */
    fun toCouponData(coupon: Coupon): CouponItem {
        // Nullable text fields are turned into empty strings, while maps, bg and jumpUrl are
        // passed through as they are.
        return CouponItem(
            id = coupon.id,
            couponTemplateId = coupon.couponTemplateId,
            couponBatchId = coupon.couponBatchId,
            grantType = coupon.grantType,
            name = coupon.name.orEmpty(),
            useDesc = coupon.useDesc.orEmpty(),
            expireTimestamp = coupon.expireTimestamp,
            code = coupon.code.orEmpty(),
            discountType = coupon.discountType,
            discountValue = coupon.discountValue.orEmpty(),
            maxDeductAmount = coupon.maxDeductAmount.orEmpty(),
            minUseAmount = coupon.minUseAmount.orEmpty(),
            ablePackageNameMap = coupon.ablePackageNameMap,
            ableSlugMap = coupon.ableSlugMap,
            ableSkuMap = coupon.ableSkuMap,
            status = coupon.status,
            usedTimestamp = coupon.usedTimestamp,
            bg = coupon.bg,
            jumpUrl = coupon.jumpUrl
        )
    }
}
