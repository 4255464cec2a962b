/*
 * While the shared isAnimating flag is set, applies each animated float as an equal X and Y scale
 * to the layout's content view.
 */
package app.clean.ui

import android.animation.ValueAnimator
import com.brilatia.clean.widget.UpSlideDetectFrameLayout
import kotlin.jvm.internal.Ref

class ScaleXUpdater(
    private val isAnimating: Ref.BooleanRef,
    private val layout: UpSlideDetectFrameLayout
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (!isAnimating.element) {
            return
        }
        layout.contentView?.scaleX = (animation.animatedValue as Float)
        // Copies the scaleX just written, so both axes stay equal. With no content view, both
        // assignments are skipped.
        layout.contentView?.scaleY = layout.contentView?.scaleX ?: 1F
    }
}
