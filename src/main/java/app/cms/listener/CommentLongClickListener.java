/*
 * On a long press, shows copy options for the comment in the holder's activity.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsSecondCommentViewHolder;
import app.comment.ui.CommentUtils;
import com.brilatia.proto.nano.CommentInfoProtos;

public final class CommentLongClickListener implements View.OnLongClickListener {
    public final CmsSecondCommentViewHolder holder;
    public final CommentInfoProtos.CommentInfo comment;

    public CommentLongClickListener(CmsSecondCommentViewHolder holder, CommentInfoProtos.CommentInfo comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final boolean onLongClick(View view) {
        CommentUtils.showCopyOptions(holder.activity, comment);
        // Returning false leaves the long press unconsumed, so Android may still run the view's
        // other handling, such as a click on release.
        return false;
    }
}
