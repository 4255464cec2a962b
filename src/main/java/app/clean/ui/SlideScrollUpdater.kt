/*
 * While the shared flag is set, scrolls the layout to the negated animated value.
 */
package app.clean.ui

import android.animation.ValueAnimator
import com.brilatia.clean.widget.UpSlideDetectFrameLayout
import kotlin.jvm.internal.Ref

class SlideScrollUpdater(
    private val isAnimating: Ref.BooleanRef,
    private val layout: UpSlideDetectFrameLayout
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (!isAnimating.element) {
            return
        }
        // Truncates and then negates the value, so 30.7 gives scrollY -30.
        val scaleY = -(animation.animatedValue as Float).toInt()
        layout.scrollY = scaleY
    }
}
