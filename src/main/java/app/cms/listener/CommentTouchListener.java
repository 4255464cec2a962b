/*
 * Turns each touch release on a comment's view into a click on the holder's root view.
 */
package app.cms.listener;

import android.view.MotionEvent;
import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsCommentViewHolder;

public final class CommentTouchListener implements View.OnTouchListener {

    public final CmsCommentViewHolder holder;

    public CommentTouchListener(CmsCommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP; returning false below still lets the touched view
        // handle the event.
        if (event.getAction() == 1) {
            holder.rootView.performClick();
        }
        return false;
    }
}
