/*
 * Handles a long press by showing copy options for the comment this listener was built with, using
 * the binder's activity.
 */
package app.comment.ui;

import android.view.View;

import com.brilatia.proto.nano.CommentInfoProtos;

public final class CommentLongClickListener implements View.OnLongClickListener {
    public final CommentInfoProtos.CommentInfo commentInfo;
    public final CommentViewBinder owner;

    public CommentLongClickListener(CommentViewBinder binder, CommentInfoProtos.CommentInfo commentInfo) {
        owner = binder;
        this.commentInfo = commentInfo;
    }

    @Override
    public boolean onLongClick(View v) {
        CommentUtils.showCopyOptions(owner.activity, commentInfo);
        // Returning false tells Android the long press was not consumed, so lifting the finger can
        // still fire the row's click listener.
        return false;
    }
}
