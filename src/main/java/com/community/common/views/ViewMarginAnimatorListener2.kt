package com.community.common.views

import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewMarginAnimatorListener2(private val view: View?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animateValue = animation.animatedValue as Int
        val layoutParams = view?.layoutParams
        // Only RecyclerView item params get the margins; other params are set back unchanged,
        // which still requests a layout.
        if (layoutParams is RecyclerView.LayoutParams) {
            layoutParams.topMargin = animateValue
            layoutParams.bottomMargin = animateValue
        }
        view?.layoutParams = layoutParams
    }
}
