/*
 * Animator update listener that copies each animated value into the ShineButton's X and Y scale,
 * so the button grows or shrinks evenly.
 */
package app.shine;

import android.animation.ValueAnimator;

import com.sackcentury.shinebuttonlib.ShineButton;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ShineButton button;

    public ScaleUpdateListener(ShineButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type makes this cast throw
        // ClassCastException.
        button.setScaleX((float) animation.getAnimatedValue());
        button.setScaleY((float) animation.getAnimatedValue());
    }
}
