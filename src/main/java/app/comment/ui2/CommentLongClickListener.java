/*
 * Long-press handler that shows copy options for one comment in the owner's context.
 */
package app.comment.ui2;

import android.view.View;

import com.brilatia.proto.nano.CommentInfoProtos;

import app.comment.ui.CommentUtils;

public final class CommentLongClickListener implements View.OnLongClickListener {
    public final SecondCommentBinder owner;
    public final CommentInfoProtos.CommentInfo comment;

    public CommentLongClickListener(SecondCommentBinder owner, CommentInfoProtos.CommentInfo commentInfo) {
        this.owner = owner;
        this.comment = commentInfo;
    }

    @Override
    public final boolean onLongClick(View v) {
        CommentUtils.showCopyOptions(this.owner.context, this.comment);
        // Returning false tells Android the long press was not consumed.
        return false;
    }
}
