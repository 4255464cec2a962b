/*
 * On a dialog button click, closes the host activity's sending-video dialog if it is showing.
 * Nothing else happens, and a null callback makes the click a no-op.
 */
package comment;

import android.app.Dialog;
import android.content.DialogInterface;

import app.submit.listeners.ActivityHolderCallback;
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final CommentInputDialog dialog;

    public CancelClickListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CommentInputDialog.InputCallback listener = dialog.listener;
        if (listener != null) {
            // The callback must be an ActivityHolderCallback, or this cast throws
            // ClassCastException. Its activity field supplies the dialog to close.
            SubmitCommentV2Activity submitCommentV2Activity = ((ActivityHolderCallback) listener).activity;
            Dialog sendingVideoDialog = submitCommentV2Activity.sendingVideoDialog;
            if (sendingVideoDialog != null && sendingVideoDialog.isShowing()) {
                submitCommentV2Activity.sendingVideoDialog.dismiss();
            }
        }
    }
}
