/*
 * Ties the coupon screen's buttons to whether the code field holds text: after each edit, any text
 * shows the clear button and enables confirm, while empty text hides clear and disables confirm.
 */
package app.coupon

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.brilatia.aegon.coupon.activity.CouponActivity

class CouponInputWatcher(private val activity: CouponActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val hasText = !TextUtils.isEmpty(s)
        activity.clearButton.visibility = if (hasText) View.VISIBLE else View.GONE

        // The disabled confirm button is also faded to 0.6 alpha, so empty input looks inactive as
        // well as being inactive.
        val alpha = if (hasText) 1.0f else 0.6f
        activity.confirmButton.isEnabled = hasText
        activity.confirmButton.alpha = alpha
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op

    }
}
