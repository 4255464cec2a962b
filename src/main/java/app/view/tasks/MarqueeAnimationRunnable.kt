/*
 * Starts an endlessly repeating linear scroll animation for the dialog's benefits row once its
 * children have been laid out, storing the measured distance and the animator on the dialog.
 */
package app.view.tasks

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import kotlin.math.abs
import util.MathUtils

class MarqueeAnimationRunnable(
    private val layout: LinearLayout,
    private val dialog: CouponPopDialog,
    private val target: View
) : Runnable {
    override fun run() {
        val firstView = layout.getChildAt(0)
        val secondView = layout.getChildAt(dialog.animationCycle)
        val distance = if (firstView != null && secondView != null) {
            abs(secondView.left - firstView.left)
        } else {
            0
        }
        // A zero distance means layout has not happened yet; stateCounter is post-incremented, so
        // up to eight retries run before giving up, and it is not reset here.
        if (distance <= 0) {
            // Retry while the children have not been laid out yet
            if (dialog.stateCounter++ < 8) {
                dialog.startLoginBenefitsAnimation()
            }
            return
        }

        dialog.animationFrame = distance

        val animatedView = target
        // The animator stored on the dialog keeps a second run from starting another marquee on
        // top of the first.
        if (!dialog.isShowing || dialog.loginBenefitsAnimator?.isRunning == true) {
            return
        }

        val totalDistance = dialog.animationFrame.toFloat()
        if (totalDistance <= 0f) {
            return
        }

        val speedPxPerSecond = 28f * animatedView.resources.displayMetrics.density

        // Example: 840 px at density 3 moves at 84 px/s, giving 10,000 ms per cycle.
        val duration = ((totalDistance / speedPxPerSecond) * 1000L).toLong()

        val animator = ValueAnimator.ofFloat(0f, totalDistance).apply {
            this.duration = MathUtils.atLeast(duration, 800L)
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(MarqueeUpdateListener(animatedView, layout))
        }

        animator.start()
        dialog.loginBenefitsAnimator = animator
    }
}
