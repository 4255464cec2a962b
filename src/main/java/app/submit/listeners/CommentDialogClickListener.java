/*
 * Dialog button listener that sends every click to the static
 * SubmitCommentV2Activity.handleDialogConfirm, whichever button index was pressed.
 */
package app.submit.listeners;

import android.content.DialogInterface;

import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;

public final class CommentDialogClickListener implements DialogInterface.OnClickListener {
    public final SubmitCommentV2Activity activity;

    public CommentDialogClickListener(SubmitCommentV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SubmitCommentV2Activity.handleDialogConfirm(activity);
    }
}
