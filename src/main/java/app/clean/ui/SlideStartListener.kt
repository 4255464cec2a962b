/*
 * Raises the shared isAnimating flag on start. On end, while the flag is still set, it resets
 * slideOffsetY to 0, reports alpha 1.0 to any listener and clears the flag.
 */
package app.clean.ui

import android.animation.Animator
import com.brilatia.clean.widget.UpSlideDetectFrameLayout
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class SlideStartListener(
    private val isAnimating: Ref.BooleanRef,
    private val layout: UpSlideDetectFrameLayout
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        isAnimating.element = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!isAnimating.element) {
            return
        }
        layout.slideOffsetY = (0F)
        if (layout.onAlphaChangedListener != null) {
            abs(0)
        }
        // With no listener set, no alpha is reported, but the offset is still reset.
        layout.onAlphaChangedListener?.onAlphaChanged(1.0f)
        // Cleared last, so the update listeners sharing this Ref ignore any later frames.
        isAnimating.element = false
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
