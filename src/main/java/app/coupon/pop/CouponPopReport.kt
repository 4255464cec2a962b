package app.coupon.pop

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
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

    /** Binds the close button of the pop as a "close" element, with the pop's type and scene. */
    @JvmStatic
    fun reportCloseButtonClick(view: View, popType: PopType, scene: Long) {
        bindButton(view, "close", mapOf("pop_type" to popType.value, "button_name" to popType.closeButtonAlias), scene)
    }

    /** Binds the claim button as the login button (shown while no user is logged in). */
    @JvmStatic
    fun reportLoginButtonClick(view: View, scene: Long) {
        bindButton(view, "login_button", mapOf("pop_type" to PopType.REGISTRATION_PROMPT.value), scene)
    }

    /** Binds the claim button as the "receive" button (shown to a logged-in user). */
    @JvmStatic
    fun reportClaimButtonClick(view: View, scene: Long) {
        bindButton(view, "claim_button", mapOf("pop_type" to PopType.DISCOUNT_COUPON.value), scene)
    }

    private fun bindButton(view: View, elementId: String, params: Map<String, Any>, scene: Long) {
        try {
            DatongTracker.bindElementWithParams(view, elementId, params + ("scene" to scene), false)
            reporter.info("按钮上报绑定: $elementId, scene=$scene")
        } catch (e: Exception) {
            reporter.error("按钮上报绑定失败", e)
        }
    }
}
