/*
 * Transition that fades from whatever drawable the target ImageView currently shows to the newly
 * loaded drawable over 300 ms. It wraps both drawables in a TransitionDrawable and sets that on
 * the view.
 */
package app.imageload2;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

public final class CrossFadeTransition implements ViewTransition {
    /**
     * When false, the old drawable stays fully drawn while the new one fades in over it.
     */
    public final boolean crossFadeEnabled;
    public final int duration;

    public CrossFadeTransition() {
        this.duration = 300;
        this.crossFadeEnabled = false;
    }

    @Override
    public final boolean transition(Object obj, ViewTransitionTarget viewTransitionTarget) {
        TransitionDrawable transitionDrawable;
        Drawable newDrawable = (Drawable) obj;
        // The target is expected to be an ImageViewTarget that wraps an ImageView; any other kind
        // of target fails this cast.
        ViewTarget viewImageTarget = (ImageViewTarget) viewTransitionTarget;
        Drawable drawable = ((ImageView) viewImageTarget.getView()).getDrawable();
        // An empty view starts from a transparent ColorDrawable (color 0), so the new image fades
        // in from nothing.
        if (drawable == null) {
            drawable = new ColorDrawable(0);
        }
        transitionDrawable = new TransitionDrawable(new Drawable[]{drawable, newDrawable});
        transitionDrawable.setCrossFadeEnabled(this.crossFadeEnabled);
        transitionDrawable.startTransition(this.duration);
        ((ImageView) viewImageTarget.getView()).setImageDrawable(transitionDrawable);
        // Returning true reports that the drawable was applied to the view here.
        return true;
    }
}
