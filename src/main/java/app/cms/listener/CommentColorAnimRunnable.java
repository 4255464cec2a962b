/*
 * Runs an 800 ms colour animation from startColor to endColor for a second-level comment holder,
 * handing each frame to a BackgroundColorAnimatorListener built on that holder.
 */
package app.cms.listener;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.brilatia.aegon.cms.viewholder.CmsSecondCommentViewHolder;

public final class CommentColorAnimRunnable implements Runnable {

    public final CmsSecondCommentViewHolder holder;
    public final int startColor;
    public final int endColor;

    public CommentColorAnimRunnable(CmsSecondCommentViewHolder secondCommentViewHolder, int startColor, int endColor) {
        this.holder = secondCommentViewHolder;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public final void run() {
        // ArgbEvaluator interpolates alpha, red, green and blue separately, so the boxed ints are
        // treated as packed colours rather than plain numbers.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        valueAnimator.setDuration(800L);
        valueAnimator.addUpdateListener(new BackgroundColorAnimatorListener(holder));
        valueAnimator.start();
    }
}
