/*
 * Shares the isAnimating Ref with the update listeners. Start raises the flag so their updates
 * apply, and end puts the content view's scale back to 1 and clears the flag.
 */
package app.clean.ui

import android.animation.Animator
import com.brilatia.clean.widget.UpSlideDetectFrameLayout
import kotlin.jvm.internal.Ref

class SlideResetListener(
    private val isAnimating: Ref.BooleanRef,
    private val layout: UpSlideDetectFrameLayout
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        isAnimating.element = true
    }

    override fun onAnimationEnd(animation: Animator) {
        // If the flag was already cleared elsewhere, end leaves the scale as it is.
        if (!isAnimating.element) {
            return
        }
        layout.contentView?.scaleY = (1.0f)
        layout.contentView?.scaleX = (1.0f)
        isAnimating.element = false
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
