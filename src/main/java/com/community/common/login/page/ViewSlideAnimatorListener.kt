/*
 * Fades in a black overlay and slides a panel up as the animated value rises.
 */
package com.community.common.login.page

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

class ViewSlideAnimatorListener(
    private val overlay: View,
    private val panel: View,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float

        val alpha = (0.6f * progress * 255).roundToInt()
        val backgroundColor = ColorUtils.setAlphaComponent(Color.BLACK, alpha)
        overlay.setBackgroundColor(backgroundColor)

        // Uses the panel's laid-out height. At progress 0.25, a 400 px panel sits 300 px below its
        // place, and the overlay alpha is round(38.25) = 38.
        panel.translationY = panel.height * (1 - progress)
        panel.visibility = View.VISIBLE
    }
}
