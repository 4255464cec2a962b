package toast

import android.content.Context
import android.widget.LinearLayout

/**
 * The toast content shown after a redeem code was accepted: the success icon and the result line
 * ("points credited" text); the credited points are kept with it.
 */
class RedeemSuccessToastView(context: Context) : LinearLayout(context) {
    private val content = ToastView(context, ToastView.ToastType.REDEEM_SUCCESS, null)

    /** The points the redeem credited. */
    var points: Int = 0
        private set

    init {
        addView(content)
    }

    fun setPoint(point: Int) {
        points = point
    }

    fun setResultText(text: String) {
        content.textView.text = text
    }
}
