/*
 * Long-click listener for the child-comment screen that takes no action and returns false, leaving
 * the long press unconsumed for other handling.
 */
package app.submit.listeners;

import android.view.View;

import com.brilatia.aegon.post.activity.SubmitChildCommentActivity;

public final class ChildCommentIdleLongClickListener implements View.OnLongClickListener {
    public final SubmitChildCommentActivity activity;

    public ChildCommentIdleLongClickListener(SubmitChildCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        activity.getClass();
        return false;
    }
}
