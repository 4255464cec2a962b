package com.community.common.login.page

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

class DialogAnimationListener(
    private val dialogWidget: Any,
    private val direction: Int,
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * direction 0 expects a LoginDialogActivity and slides it in over a scrim; any other value
     * expects a view (material's end icon, an R8-merged lambda) and scales it evenly.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val dialog = dialogWidget
        when (direction) {
            0 -> {
                val progress = animation.animatedValue as Float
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
                dialog as View
                val scale = animation.animatedValue as Float
                dialog.scaleX = scale
                dialog.scaleY = scale
            }
        }
    }
}
