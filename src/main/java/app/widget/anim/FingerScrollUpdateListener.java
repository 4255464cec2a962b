/*
 * Scrolls the layout to the negated animated value on each frame while the animating flag is set,
 * without changing the stored offset. Example: -12.9 becomes 12.9 and then a scroll of 12, because
 * the int cast truncates toward zero.
 */
package app.widget.anim;

import android.animation.ValueAnimator;

import com.brilatia.aegon.widgets.layout.FingerFrameLayout;

public final class FingerScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final  FingerFrameLayout layout;

    public FingerScrollUpdateListener( FingerFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate( ValueAnimator valueAnimator) {
        FingerFrameLayout fingerFrameLayout = layout;
        if (fingerFrameLayout.animating) {
            Object animatedValue = valueAnimator.getAnimatedValue();
            float offset = -((Float) animatedValue).floatValue();
            int scrollY = (int) offset;
            fingerFrameLayout.setScrollY(scrollY);
            return;
        }
    }
}
