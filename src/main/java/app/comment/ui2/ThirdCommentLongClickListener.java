/*
 * Opens the copy options for a comment when its third-level row is long-pressed, using the
 * holder's activity as the context.
 */
package app.comment.ui2;

import android.view.View;

import app.comment.ui.CommentUtils;

import com.brilatia.proto.nano.CommentInfoProtos;

public final class ThirdCommentLongClickListener implements View.OnLongClickListener {
    public final CommentInfoProtos.CommentInfo commentInfo;
    public final ThirdCommentViews.ThirdCommentViewHolder viewHolder;

    @Override
    public final boolean onLongClick(View view) {
        CommentUtils.showCopyOptions(viewHolder.activity, commentInfo);
        // Returning false reports the long click as not consumed, so the framework may continue
        // its own long-press handling.
        return false;
    }

    public ThirdCommentLongClickListener(ThirdCommentViews.ThirdCommentViewHolder viewHolder, CommentInfoProtos.CommentInfo commentInfo) {
        this.viewHolder = viewHolder;
        this.commentInfo = commentInfo;
    }
}
