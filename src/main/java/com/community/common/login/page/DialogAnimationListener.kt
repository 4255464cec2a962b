package com.community.common.login.page

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import com.google.android.material.textfield.e_2
import kotlin.math.roundToInt

class DialogAnimationListener(
    private val dialogWidget: Any,
    private val direction: Int,
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * direction 0 expects a LoginDialogActivity and slides it in over a scrim; any other value
     * expects an e_2 and scales d evenly.
     */
    override fun onAnimationUpdate(p0: ValueAnimator) {
        val dialog = dialogWidget
        when (direction) {
            0 -> {
                val progress = p0.animatedValue as Float
                dialog as LoginDialogActivity
                // Scrim reaches 60% black: progress 1 gives alpha 153.
                val alpha = (progress * 0.6 * 255).roundToInt()
                val scrim = ColorUtils.setAlphaComponent(Color.BLACK, alpha)
                dialog.window.decorView.setBackgroundColor(scrim)

                // Starts one measured height below and rises to 0 at progress 1.
                val translation = dialog.rootView.measuredHeight * (1 - progress)
                dialog.rootView.translationY = translation
                dialog.rootView.visibility = View.VISIBLE
            }

            else -> {
                dialog as e_2
                val scale = p0.animatedValue as Float
                dialog.d.scaleX = scale
                dialog.d.scaleY = scale
            }
        }
    }
}
