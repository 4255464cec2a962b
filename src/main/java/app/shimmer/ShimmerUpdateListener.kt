/*
 * Redraws the shimmer drawable on every animator frame by invalidating it, which makes draw run
 * again.
 */
package app.shimmer

import android.animation.ValueAnimator

class ShimmerUpdateListener(val drawable: ShimmerDrawable) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        // 重绘
        drawable.invalidateSelf()
    }
}
