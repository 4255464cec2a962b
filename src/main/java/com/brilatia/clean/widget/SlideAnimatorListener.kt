/*
 * Listens to the slide-away animation of UpSlideDetectFrameLayout. At start it sets the shared
 * flag. At the end, while the flag is still set, it reports alpha 0 and a slide reset to the
 * layout's listener, then clears the flag.
 */
package com.brilatia.clean.widget

import android.animation.Animator
import kotlin.jvm.internal.Ref

class SlideAnimatorListener(
    private val isAnimating: Ref.BooleanRef,
    private val layout: com.brilatia.clean.widget.UpSlideDetectFrameLayout
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!isAnimating.element) return
        val destY = if (layout.slideOffsetY > 0) layout.height else -layout.height
        if (layout.onAlphaChangedListener != null) {
            Math.abs(destY)
        }
        layout.onAlphaChangedListener?.onAlphaChanged(0F)
        layout.onAlphaChangedListener?.onSlideReset()
        isAnimating.element = false
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        isAnimating.element = true
    }
}
