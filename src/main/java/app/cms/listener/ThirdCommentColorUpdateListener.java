/*
 * Animation update listener that applies each animated color value to the third comment card's
 * root background.
 */
package app.cms.listener;

import android.animation.ValueAnimator;

import com.brilatia.aegon.cms.viewholder.CmsThirdCommentViewHolder;
import com.google.android.gms.measurement.internal.q0_2;

public final class ThirdCommentColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CmsThirdCommentViewHolder holder;

    public ThirdCommentColorUpdateListener(CmsThirdCommentViewHolder cmsThirdCommentViewHolder) {
        this.holder = cmsThirdCommentViewHolder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        CmsThirdCommentViewHolder cmsThirdCommentViewHolder = this.holder;
        // Values must be Integer colors; the highlight runnable animates with ArgbEvaluator, which
        // yields them.
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        // The color passes through q0_2.d together with 0.2F, and the result is what gets set.
        cmsThirdCommentViewHolder.rootView.setBackgroundColor(q0_2.d(0.2F, intValue));
    }
}
