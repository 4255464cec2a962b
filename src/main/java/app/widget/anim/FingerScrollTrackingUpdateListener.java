/*
 * Moves the layout on each animation frame while its animating flag is set. It stores the float
 * value as the offset and applies the negated value as the scroll. Example: 40.7 is stored as 40.7
 * and scrolls to -40, since the int cast truncates.
 */
package app.widget.anim;

import android.animation.ValueAnimator;

import com.brilatia.aegon.widgets.layout.FingerFrameLayout;

public final class FingerScrollTrackingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FingerFrameLayout layout;

    public FingerScrollTrackingUpdateListener( FingerFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(  ValueAnimator valueAnimator) {
        FingerFrameLayout fingerFrameLayout = layout;
        if (fingerFrameLayout.animating) {
            Object animatedValue = valueAnimator.getAnimatedValue();
            float floatValue = ((Float) animatedValue).floatValue();
            fingerFrameLayout.offset = floatValue;
            int scrollY = -(int) floatValue;
            fingerFrameLayout.setScrollY(scrollY);
            return;
        }
    }
}
