/*
 * Builds the body of a custom toast as a horizontal bar on a rounded, translucent dark background:
 * an icon picked by whether the ToastType counts as a success, then white text. iconView and
 * textView stay public, so callers such as RedeemSuccessToastView can replace the text after the
 * view is built.
 */
package toast

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.zendedex.community.R

/**
 * The content of a custom toast: a result icon and a line of text. A null text shows the
 * type's own message.
 */
class ToastView(context: Context, val type: ToastType, text: String?) : LinearLayout(context) {

    /**
     * success picks the icon (the success tips icon or the rule-fail icon), and messageRes
     * supplies the text when the view is given none.
     */
    enum class ToastType(val success: Boolean, val messageRes: Int) {
        DEFAULT_SUCCESS(true, R.string.toast_default_success),
        DEFAULT_FAIL(false, R.string.failed),
        CHANGE_NAME_SUCCESS(true, R.string.toast_change_name_success),
        CHANGE_NAME_FAIL(false, R.string.toast_change_name_fail),
        REDEEM_SUCCESS(true, R.string.redeem_code_success_text),
        EMAIL_REGISTER_SUCC(true, R.string.toast_email_register_success),
        EMAIL_CODE_SENT(true, R.string.enter_code_sent_to_your_email),
        EMAIL_CHANGE_BIND_SUCC(true, R.string.bind_email_success),
        REMIND_DEVELOPER_SUCC(true, R.string.toast_remind_developer_success),
        AVATAR_UPLOAD_SUCCESS(true, R.string.toast_avatar_upload_success),
    }

    /** The types again, under the older upper-case name. */
    object TOASTTYPE {
        /**
         * Both fields hold the same enum constants as ToastType, so equality checks and
         * when-branches treat the two names alike.
         */
        @JvmField
        val DEFAULT_SUCCESS = ToastType.DEFAULT_SUCCESS

        @JvmField
        val DEFAULT_FAIL = ToastType.DEFAULT_FAIL
    }

    val iconView: AppCompatImageView = AppCompatImageView(context)
    val textView: TextView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The sizes below are dp values converted with the screen density. At density 3, the 12 dp
        // padding becomes 36 px and the 20 dp icon becomes 60 px.
        val density = resources.displayMetrics.density
        val pad = (12 * density).toInt()
        setPadding(pad, pad, pad, pad)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#CC000000"))
            cornerRadius = 8 * density
        }
        iconView.id = R.id.redeem_result_icon
        iconView.setImageResource(if (type.success) R.drawable.success_tips_icon else R.drawable.icon_rule_fail)
        val iconSize = (20 * density).toInt()
        addView(iconView, LayoutParams(iconSize, iconSize))
        textView.id = R.id.redeem_result_text
        textView.setTextColor(Color.WHITE)
        // The resource is formatted with one extra argument, so a message that holds a placeholder
        // is still formatted instead of showing the placeholder as is.
        textView.text = text ?: context.getString(type.messageRes, "")
        val textParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textParams.marginStart = (8 * density).toInt()
        addView(textView, textParams)
    }
}
