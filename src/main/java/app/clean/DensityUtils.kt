package app.clean

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.StringRes

/**
 * Density conversions (dp to px, rounded half up like the platform's dimension conversion), string
 * lookups by resource id, and the activity behind a (wrapped) context.
 */
object DensityUtils {

    private fun density(context: Context?): Float =
        (context?.resources ?: Resources.getSystem()).displayMetrics.density

    @JvmStatic
    fun dpToPx(context: Context?, dp: Int): Int = dpFloatToPx(context, dp.toFloat())

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = dpFloatToPx(context, dp)

    /** Uses the system's display metrics, for callers that hold no context. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = dpFloatToPx(null, dp)

    @JvmStatic
    fun dpFloatToPx(context: Context?, dp: Float): Int = (dp * density(context) + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context?, dp: Int): Int = dpToPx(context, dp)

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun dp(context: Context?, dp: Int): Int = dpToPx(context, dp)

    @JvmStatic
    fun dip(context: Context?, dp: Int): Int = dpToPx(context, dp)

    @JvmStatic
    fun getString(@StringRes resId: Int, context: Context): String = context.getString(resId)

    @JvmStatic
    fun getStringRes(@StringRes resId: Int, context: Context): String = context.getString(resId)

    /** The raw (unformatted) text of a format string; the caller fills its arguments in. */
    @JvmStatic
    fun getFormatString(@StringRes resId: Int, context: Context): String = context.getString(resId)

    @JvmStatic
    fun formatString(@StringRes resId: Int, context: Context): String = context.getString(resId)

    /** Unwraps ContextWrappers until an Activity is found; null when there is none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current != null) {
            if (current is Activity) return current
            current = if (current is ContextWrapper) current.baseContext else null
        }
        return null
    }

    /**
     * A touch that goes down outside the focused text field clears its focus and hides the soft
     * keyboard.
     */
    @JvmStatic
    fun handleTouch(activity: Activity, ev: MotionEvent?) {
        if (ev == null || ev.action != MotionEvent.ACTION_DOWN) return
        val focused = activity.currentFocus as? EditText ?: return
        val location = IntArray(2)
        focused.getLocationOnScreen(location)
        val inside = ev.rawX >= location[0] && ev.rawX <= location[0] + focused.width &&
            ev.rawY >= location[1] && ev.rawY <= location[1] + focused.height
        if (!inside) {
            focused.clearFocus()
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(focused.windowToken, 0)
        }
    }
}
