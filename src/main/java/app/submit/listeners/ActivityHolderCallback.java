/*
 * Comment input dialog callback that only keeps the submit-comment activity it was built with; it
 * defines no methods of its own.
 */
package app.submit.listeners;

import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;
import comment.CommentInputDialog;

public final class ActivityHolderCallback implements CommentInputDialog.InputCallback {
    public final SubmitCommentV2Activity activity;

    public ActivityHolderCallback(SubmitCommentV2Activity activity) {
        this.activity = activity;
    }

}
