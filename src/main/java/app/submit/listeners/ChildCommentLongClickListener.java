/*
 * On long click, clears the reply image info in the child-comment activity's commentDigest and
 * hides replyImageLayout. This keeps the stored data and the visible layout in step. It returns
 * false, so the event isn't consumed.
 */
package app.submit.listeners;

import android.view.View;

import com.brilatia.aegon.post.activity.SubmitChildCommentActivity;

public final class ChildCommentLongClickListener implements View.OnLongClickListener {
    public final SubmitChildCommentActivity activity;

    public ChildCommentLongClickListener(SubmitChildCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        SubmitChildCommentActivity activity = this.activity;
        activity.commentDigest.setReplyCommentParamImageInfo(null);
        activity.replyImageLayout.setVisibility(View.GONE);
        return false;
    }
}
