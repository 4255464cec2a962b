/*
 * Brackets an animation of the layout. Start sets the layout's animating flag, which the update
 * listeners check before moving the layout. End resets the offset to zero, restores full
 * background opacity when fading is on, reports the zero offset to the listener and clears the
 * flag. Cancel and repeat do nothing.
 */
package app.widget.anim;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.brilatia.aegon.widgets.layout.FingerFrameLayout;

public final class FingerScrollAnimatorListener implements Animator.AnimatorListener {
    public final FingerFrameLayout layout;

    public FingerScrollAnimatorListener( FingerFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationCancel( Animator animator) {
    }

    @Override
    public final void onAnimationEnd(  Animator animator) {
        FingerFrameLayout fingerFrameLayout = layout;
        // End work runs only while the flag is set, so a second end after the flag has been
        // cleared changes nothing.
        if (fingerFrameLayout.animating) {
            fingerFrameLayout.offset = 0.0F;
            ViewGroup viewGroup = (ViewGroup) fingerFrameLayout.getParent();
            if (viewGroup != null && viewGroup.getBackground() != null) {
                boolean fadeBackground = fingerFrameLayout.fadeBackground;
                if (fadeBackground) {
                    Drawable background = viewGroup.getBackground();
                    // mutate keeps the alpha change on this drawable instead of on state shared
                    // with other drawables loaded from the same resource.
                    Drawable mutate = background.mutate();
                    mutate.setAlpha(255);
                }
            }
            FingerFrameLayout.OnAlphaChangeListener listener = fingerFrameLayout.offsetListener;
            if (listener != null) {
                float offset = fingerFrameLayout.offset;
                listener.onOffsetChanged(offset);
                boolean fadeAfterCallback = fingerFrameLayout.fadeBackground;
                if (fadeAfterCallback) {
                    fingerFrameLayout.offsetListener.getClass();
                }
            }
            fingerFrameLayout.animating = false;
        }
    }

    @Override
    public final void onAnimationRepeat(  Animator animator) {
    }

    @Override
    public final void onAnimationStart(  Animator animator) {
        layout.animating = true;
    }
}
