/*
 * Shows a row with an icon and a message, inflated from a layout, in either a success or a failure
 * state. The constructor flag chooses the default state right after inflation. setFailText and
 * setSuccessText then change the icon and the message together and ignore empty input. The
 * companion's showToast puts a failure-state instance into a short, centred toast and uses a
 * fallback message when it is given none.
 */
package com.brilatia.aegon.coupon.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.zendedex.community.R

class CouponRedeemTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    isSuccess: Boolean = false
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * This lookup is lazy, so it finds the icon only after init has inflated the layout into this
     * view; reading it earlier would return null.
     */
    private val mIcon by lazy { findViewById<AppCompatImageView>(R.id.redeem_tip_icon) }
    private val mText by lazy { findViewById<TextView>(R.id.redeem_tip_text) }

    init {
        // Attaching to this makes the inflated children descendants of this view, which is what
        // the lazy findViewById calls rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_coupon_redeem_tip, this, true)
        if (isSuccess) {
            setSuccess()
        } else {
            setFail()
        }
    }

    private fun setFail() {
        mIcon.setImageResource(R.drawable.error_tips_icon)
        mText.text = resources.getString(R.string.redeem_code_dialog_check_fail)
    }

    private fun setSuccess() {
        mIcon.setImageResource(R.drawable.success_tips_icon)
        // The success string is formatted with an empty argument, so its placeholder is filled
        // with nothing.
        mText.text = resources.getString(R.string.redeem_code_success_text, "")
    }

    fun setFailText(text: String) {
        // An empty text leaves both the icon and the message as they were, so the current state
        // stays in place.
        if (!TextUtils.isEmpty(text)) {
            mIcon.setImageResource(R.drawable.error_tips_icon)
            mText.text = text
        }
    }

    fun setSuccessText(text: String) {
        if (!TextUtils.isEmpty(text)) {
            mIcon.setImageResource(R.drawable.success_tips_icon)
            mText.text = text
        }
    }

    companion object {
        fun showToast(context: Context, errorMsg: String) {
            val toast = Toast(context)
            toast.setGravity(Gravity.CENTER, 0, 0)
            var message: String = errorMsg
            // When the caller gives no message, a fixed fallback string is shown instead.
            if (TextUtils.isEmpty(message)) {
                message = context.getString(R.string.redeem_coupon_fail_contact_service)
            }
            // The view is built with the default failure state and then has its message replaced,
            // so the toast always shows the error icon.
            toast.view = CouponRedeemTipView(
                context
            ).apply {
                setFailText(message)
            }
            toast.duration = Toast.LENGTH_SHORT
            toast.show()
        }
    }

}
