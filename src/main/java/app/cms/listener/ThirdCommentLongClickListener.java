/*
 * Long-press handler on a third-level comment that shows copy options for its CommentInfo in the
 * holder's activity.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsThirdCommentViewHolder;
import com.brilatia.proto.nano.CommentInfoProtos.CommentInfo;

import app.comment.ui.CommentUtils;

public final class ThirdCommentLongClickListener implements View.OnLongClickListener {

    public final CmsThirdCommentViewHolder holder;
    public final CommentInfo commentInfo;

    public ThirdCommentLongClickListener(CmsThirdCommentViewHolder holder, CommentInfo commentInfo) {
        this.holder = holder;
        this.commentInfo = commentInfo;
    }

    @Override
    public final boolean onLongClick(View view) {
        CommentUtils.showCopyOptions(holder.activity, commentInfo);
        // Returning false leaves the long click unconsumed, so other long-click handling on the
        // view is not blocked.
        return false;
    }
}
