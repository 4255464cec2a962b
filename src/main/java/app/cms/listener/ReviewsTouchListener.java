/*
 * Touch listener that turns a finger lift on its view into a click on the review card's root.
 */
package app.cms.listener;

import android.view.MotionEvent;
import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsReviewsCommentViewHolder;

public final class ReviewsTouchListener implements View.OnTouchListener {
    public final CmsReviewsCommentViewHolder viewHolder;

    public ReviewsTouchListener(CmsReviewsCommentViewHolder cmsReviewsCommentViewHolder) {
        this.viewHolder = cmsReviewsCommentViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP; returning false in every case lets the touched view
        // still handle the event itself.
        if (motionEvent.getAction() == 1) {
            this.viewHolder.rootView.performClick();
            return false;
        }
        return false;
    }
}
