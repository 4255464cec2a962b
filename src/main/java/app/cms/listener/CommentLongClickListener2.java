/*
 * Long-press handler on a first-level comment that shows copy options for its CommentInfo in the
 * holder's activity.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsCommentViewHolder;
import com.brilatia.proto.nano.CommentInfoProtos.CommentInfo;

import app.comment.ui.CommentUtils;

public final class CommentLongClickListener2 implements View.OnLongClickListener {

    public final CmsCommentViewHolder viewHolder;
    public final CommentInfo commentInfo;

    public CommentLongClickListener2(CmsCommentViewHolder viewHolder, CommentInfo commentInfo) {
        this.viewHolder = viewHolder;
        this.commentInfo = commentInfo;
    }

    @Override
    public final boolean onLongClick(View view) {
        CommentUtils.showCopyOptions(viewHolder.activity, commentInfo);
        // Returning false leaves the long click unconsumed, so the view's own long-click handling
        // is not blocked.
        return false;
    }
}
