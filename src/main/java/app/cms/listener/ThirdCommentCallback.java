/*
 * Menu action callback for a third-level comment. For each result, it posts a
 * ThirdCommentStatusRunnable to the main thread, with true as the last argument on failure and
 * false on success.
 */
package app.cms.listener;

import android.os.Handler;
import android.os.Looper;

import com.brilatia.aegon.cms.viewholder.CmsThirdCommentViewHolder;
import com.brilatia.proto.nano.CmsResponseProtos;
import app.headline.CommentMenu;

public final class ThirdCommentCallback implements CommentMenu.MenuActionListener {
    public final CmsThirdCommentViewHolder viewHolder;
    public final CmsResponseProtos.CmsItemList itemList;

    public ThirdCommentCallback(CmsThirdCommentViewHolder cmsThirdCommentViewHolder, CmsResponseProtos.CmsItemList cmsItemList) {
        this.viewHolder = cmsThirdCommentViewHolder;
        this.itemList = cmsItemList;
    }

    @Override
    public final void onActionFailed(int actionId) {
        CmsThirdCommentViewHolder cmsThirdCommentViewHolder = this.viewHolder;
        // A new main-looper Handler is created per call, so the result is handled on the UI thread
        // whatever thread reports it.
        new Handler(Looper.getMainLooper()).post(new ThirdCommentStatusRunnable(cmsThirdCommentViewHolder, this.itemList, actionId, true));
    }

    @Override
    public final void onActionSucceeded(int actionId) {
        CmsThirdCommentViewHolder cmsThirdCommentViewHolder = this.viewHolder;
        new Handler(Looper.getMainLooper()).post(new ThirdCommentStatusRunnable(cmsThirdCommentViewHolder, this.itemList, actionId, false));
    }
}
