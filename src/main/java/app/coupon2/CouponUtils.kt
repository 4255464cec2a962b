package app.coupon2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Status and display texts of a coupon. */
object CouponUtils {

    /** Discount type 1 takes an amount off; the others take a percentage off. */
    const val DISCOUNT_TYPE_AMOUNT = 1

    /** The server status: 2 used, 3 expired, anything else available. */
    @JvmStatic
    fun getStatus(item: CouponItem): CouponStatus = when (item.status) {
        CouponStatus.USED.value -> CouponStatus.USED
        CouponStatus.EXPIRED.value -> CouponStatus.EXPIRED
        else -> CouponStatus.AVAILABLE
    }

    @JvmStatic
    fun getCouponStatus(item: CouponItem): CouponStatus = getStatus(item)

    /** The discount as the server gives it ("20", "20%", "0.8"). */
    @JvmStatic
    fun getDiscountValue(item: CouponItem): String = item.discountValue

    /** "20 OFF" for an amount off, "20%OFF" for a percentage off; empty without a value. */
    @JvmStatic
    fun getDiscountText(item: CouponItem): String {
        val value = item.discountValue.trim()
        if (value.isEmpty()) return ""
        return if (item.discountType == DISCOUNT_TYPE_AMOUNT) "$value OFF" else "${value.removeSuffix("%")}%OFF"
    }

    /** The cap of a percentage discount ("Max 10"); empty when there is none. */
    @JvmStatic
    fun getMaxDiscountText(item: CouponItem): String {
        val max = item.maxDeductAmount.trim()
        if (max.isEmpty() || max == "0") return ""
        return "Max $max"
    }

    /** The expiry date and time ("Valid until 2026-12-31 23:59"); empty without one. */
    @JvmStatic
    fun getExpireInfoText(item: CouponItem): String {
        val ts = item.expireTimestamp
        if (ts <= 0L) return ""
        // Seconds and milliseconds both occur; anything below 10^12 is taken as seconds.
        val millis = if (ts < 1_000_000_000_000L) ts * 1000L else ts
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(millis))
        return "Valid until $date"
    }
}
