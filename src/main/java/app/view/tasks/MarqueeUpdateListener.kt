package app.view.tasks

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

/**
 * One frame of the login-benefit icon marquee: the icon row inside the clipping [view] is shifted
 * by the animated distance, towards the start (left, or right in a right-to-left layout).
 */
class MarqueeUpdateListener(
    private val view: View,
    private val layout: LinearLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val offset = animation.animatedValue as Float
        layout.translationX = if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) offset else -offset
    }
}
