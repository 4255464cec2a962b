/*
 * Drives the login dialog's entrance from the animator's float value, darkening the window scrim
 * while the root view slides up into place.
 */
package com.community.common.login.page

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

class LoginDialogAnimationListener(private val dialog: LoginDialogActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        // At fraction 1 the alpha is 0.6 × 255 = 153, a 60% black scrim. At 0.5 the value 76.5
        // rounds to 77.
        val alpha = (fraction * 0.6 * 255).roundToInt()
        val scrimColor = ColorUtils.setAlphaComponent(Color.BLACK, alpha)
        dialog.window.decorView.setBackgroundColor(scrimColor)

        val translation = dialog.rootView.measuredHeight * (1 - fraction)
        dialog.rootView.translationY = translation
        dialog.rootView.visibility = View.VISIBLE
    }
}
