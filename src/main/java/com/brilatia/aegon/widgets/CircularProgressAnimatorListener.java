/*
 * Drives CircularProgressBar from a ValueAnimator: on every animation frame it copies the animated
 * value into the bar's progress field and invalidates the bar so it redraws.
 */
package com.brilatia.aegon.widgets;

import android.animation.ValueAnimator;

public final class CircularProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressBar progressBar;

    public CircularProgressAnimatorListener(CircularProgressBar circularProgressBar) {
        this.progressBar = circularProgressBar;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        CircularProgressBar circularProgressBar = this.progressBar;
        // The cast requires an animator that produces Float values, such as ValueAnimator.ofFloat.
        circularProgressBar.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        circularProgressBar.invalidate();
    }
}
