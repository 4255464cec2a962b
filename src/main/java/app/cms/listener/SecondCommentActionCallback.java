/*
 * Menu action callback for a second-level comment that reports each result by posting a
 * SecondCommentStatusRunnable to the main looper. The failed flag is true for failures and false
 * for successes.
 */
package app.cms.listener;

import android.os.Handler;
import android.os.Looper;

import com.brilatia.aegon.cms.viewholder.CmsSecondCommentViewHolder;
import com.brilatia.proto.nano.CmsResponseProtos.CmsItemList;

import app.headline.CommentMenu;

public final class SecondCommentActionCallback implements CommentMenu.MenuActionListener {

    public final CmsSecondCommentViewHolder holder;
    public final CmsItemList itemList;

    public SecondCommentActionCallback(CmsSecondCommentViewHolder holder, CmsItemList itemList) {
        this.holder = holder;
        this.itemList = itemList;
    }

    @Override
    public final void onActionFailed(int actionId) {
        // Posting through a main-looper Handler makes the toast and isCollect update run on the UI
        // thread, whichever thread reports the result.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new SecondCommentStatusRunnable(this.holder, this.itemList, actionId, true));
    }

    @Override
    public final void onActionSucceeded(int actionId) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new SecondCommentStatusRunnable(this.holder, this.itemList, actionId, false));
    }
}
