/*
 * On each animation frame, sets the view's width and height to the same animated Int value and
 * reassigns the params to request a layout.
 */
package com.community.common.views

import android.animation.ValueAnimator
import android.view.View

class ViewSizeAnimatorListener(private val view: View?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must supply Int values, or this cast throws.
        val animateValue = animation.animatedValue as Int
        val layoutParams = view?.layoutParams
        layoutParams?.width = animateValue
        layoutParams?.height = animateValue
        view?.layoutParams = layoutParams
    }
}
