/*
 * Receives the outcome of a comment menu action. It posts a CommentActionRunnable to the holder's
 * uiHandler with the item, the action type and whether the action succeeded.
 */
package app.cms.listener;

import app.headline.CommentMenu;
import com.brilatia.aegon.cms.viewholder.CmsReviewsCommentViewHolder;
import com.brilatia.proto.nano.CmsResponseProtos;

public final class CommentMenuCallback implements CommentMenu.MenuActionListener {

    public final CmsReviewsCommentViewHolder holder;
    public final CmsResponseProtos.CmsItemList item;

    public CommentMenuCallback(CmsReviewsCommentViewHolder holder, CmsResponseProtos.CmsItemList commentItem) {
        this.holder = holder;
        this.item = commentItem;
    }

    @Override
    public void onActionSucceeded(int actionType) {
        // Posting queues the update on the handler rather than running it inside the menu's
        // callback.
        holder.uiHandler.post(new CommentActionRunnable(holder, item, actionType, true));
    }

    @Override
    public void onActionFailed(int actionType) {
        holder.uiHandler.post(new CommentActionRunnable(holder, item, actionType, false));
    }
}
