/*
 * Long-click handler on a review comment that shows copy options for the comment data, using the
 * holder's activity.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsReviewsCommentViewHolder;
import com.brilatia.proto.nano.CommentInfoProtos;
import app.comment.ui.CommentUtils;

public final class CommentLongClickListener3 implements View.OnLongClickListener {
    public final CommentInfoProtos.CommentInfo data;
    public final CmsReviewsCommentViewHolder viewHolder;

    public CommentLongClickListener3(CmsReviewsCommentViewHolder cmsReviewsCommentViewHolder, CommentInfoProtos.CommentInfo commentInfo) {
        this.viewHolder = cmsReviewsCommentViewHolder;
        this.data = commentInfo;
    }

    @Override
    public final boolean onLongClick(View view) {
        CommentUtils.showCopyOptions(this.viewHolder.activity, this.data);
        // Returning false leaves the long click unconsumed, so the view system treats it as not
        // handled.
        return false;
    }
}
