/*
 * Watches layout passes to tell whether the soft keyboard is open and takes focus off the coupon
 * input when the keyboard closes; the shared BooleanRef carries the previous state from one pass
 * to the next.
 */
package app.coupon

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.brilatia.aegon.coupon.activity.CouponActivity
import kotlin.jvm.internal.Ref

class KeyboardVisibilityListener(
    private val rootView: View,
    private val wasKeyboardShown: Ref.BooleanRef,
    private val activity: CouponActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val bounds = Rect()
        val view = rootView
        view.getWindowVisibleDisplayFrame(bounds)
        val screenHeight = view.height
        val keypadHeight = screenHeight - bounds.bottom
        // Example: a view height of 2000 and a frame bottom of 1200 give 800, which is above 300,
        // so the keyboard counts as showing.
        val isKeyboardShowing = keypadHeight > screenHeight * 0.15

        if (wasKeyboardShown.element && !isKeyboardShowing) {
            activity.couponCodeInput.clearFocus()
        }
        wasKeyboardShown.element = isKeyboardShowing
    }
}
