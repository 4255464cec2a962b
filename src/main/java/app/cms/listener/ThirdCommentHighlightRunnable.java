/*
 * Runnable that starts a one-off highlight on a third comment card. It builds an animator between
 * the given colors and feeds each frame to ThirdCommentColorUpdateListener.
 */
package app.cms.listener;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.brilatia.aegon.cms.viewholder.CmsThirdCommentViewHolder;

public final class ThirdCommentHighlightRunnable implements Runnable {
    public final int endColor;
    public final CmsThirdCommentViewHolder holder;
    public final int startColor;

    public ThirdCommentHighlightRunnable(CmsThirdCommentViewHolder cmsThirdCommentViewHolder, int startColor, int endColor) {
        this.holder = cmsThirdCommentViewHolder;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public final void run() {
        // Fades the root background from startColor to endColor
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), this.startColor, this.endColor);
        // The fade lasts 800 ms; ofObject with ArgbEvaluator blends the two ints channel by
        // channel as ARGB colors rather than as plain numbers.
        valueAnimator.setDuration(800L);
        valueAnimator.addUpdateListener(new ThirdCommentColorUpdateListener(this.holder));
        valueAnimator.start();
    }
}
