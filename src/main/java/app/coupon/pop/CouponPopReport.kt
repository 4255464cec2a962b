package app.coupon.pop

import logging.LogTags
import logging.Logger2

object CouponPopReport {
    init {
        // Makes sure LogTags is initialized before the logger is created.
        LogTags.TAG
    }

    /**
     * Exposed to Java as a plain static field, with no getter generated.
     */
    @JvmField
    val reporter = Logger2("CouponPopReport")

    enum class PopType(val value: String, val closeButtonAlias: String) {
        REGISTRATION_PROMPT("registration_prompt_pop", "注册引导弹窗"),
        DISCOUNT_COUPON("discount_coupon_pop", "优惠券领取弹窗")
    }
}
