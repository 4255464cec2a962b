package app.clean.ui

import android.animation.ValueAnimator
import com.brilatia.clean.widget.UpSlideDetectFrameLayout
import kotlin.jvm.internal.Ref

class ScrollYUpdater(
    private val isAnimating: Ref.BooleanRef,
    private val layout: UpSlideDetectFrameLayout
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (!isAnimating.element) {
            return
        }
        // slideOffsetY keeps the fraction while scrollY is truncated and negated: 12.9 gives
        // slideOffsetY 12.9 and scrollY -12.
        val translationY = animation.animatedValue as Float
        layout.slideOffsetY = translationY
        layout.scrollY = -translationY.toInt()
    }
}
