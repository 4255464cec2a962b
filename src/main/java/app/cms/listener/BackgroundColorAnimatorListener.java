/*
 * Sets a comment holder's root view background on each animation frame, using the color q0_2.d
 * returns for 0.2F and the animator's current Integer value.
 */
package app.cms.listener;

import android.animation.ValueAnimator;

import com.brilatia.aegon.cms.viewholder.CmsSecondCommentViewHolder;
import com.google.android.gms.measurement.internal.q0_2;

public final class BackgroundColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final CmsSecondCommentViewHolder holder;

    public BackgroundColorAnimatorListener(CmsSecondCommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        holder.rootView.setBackgroundColor(q0_2.d(0.2F, (Integer) animation.getAnimatedValue()));
    }
}
