/*
 * Menu action callback for a comment card. It moves each result onto the holder's handler by
 * posting a CommentStatusRunnable with the action id and a flag that is true on failure and false
 * on success, and both paths pass the same holder and item list.
 */
package app.cms.listener;

import com.brilatia.aegon.cms.viewholder.CmsCommentViewHolder;
import com.brilatia.proto.nano.CmsResponseProtos;
import app.headline.CommentMenu;

public final class CommentLikeCallback implements CommentMenu.MenuActionListener {
    public final CmsCommentViewHolder viewHolder;
    public final CmsResponseProtos.CmsItemList itemList;

    public CommentLikeCallback(final CmsCommentViewHolder viewHolder, final CmsResponseProtos.CmsItemList itemList) {
        this.viewHolder = viewHolder;
        this.itemList = itemList;
    }

    @Override
    public final void onActionFailed(final int n) {
        final CmsCommentViewHolder viewHolder = this.viewHolder;
        // Posting means the update runs later on the handler's looper, not inside this callback.
        viewHolder.handler.post(new CommentStatusRunnable(viewHolder, this.itemList, n, true));
    }

    @Override
    public final void onActionSucceeded(final int n) {
        final CmsCommentViewHolder viewHolder = this.viewHolder;
        viewHolder.handler.post(new CommentStatusRunnable(viewHolder, this.itemList, n, false));
    }
}
