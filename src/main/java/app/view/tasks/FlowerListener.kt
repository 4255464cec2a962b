/*
 * Hides a Lottie view once its animation ends or is cancelled and then runs an optional callback,
 * so callers learn when the view is gone.
 */
package app.view.tasks

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView

class FlowerListener(
    private val view: LottieAnimationView,
    private val onEnd: (() -> Unit)?
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        onEnd?.invoke()
    }
    override fun onAnimationCancel(animation: Animator) {
        view.visibility = View.GONE
        onEnd?.invoke()
    }
    override fun onAnimationRepeat(animation: Animator) {}
}
