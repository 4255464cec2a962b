/*
 * Handles a click that opens the third-level comment page for the first item list. It passes a
 * CommentParam whose developer id is the holder's current user id, and the navigation is wrapped
 * in ClickTracker start and end calls.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsSecondCommentViewHolder;
import com.brilatia.aegon.person.model.CommentParam;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import logging.Logger2;

public final class CommentReplyClickListener implements View.OnClickListener {
    public final CmsSecondCommentViewHolder holder;
    public final CmsResponseProtos.CmsItemList[] items;

    public CommentReplyClickListener(CmsSecondCommentViewHolder holder, CmsResponseProtos.CmsItemList[] items) {
        this.holder = holder;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        Logger2 logger = CmsSecondCommentViewHolder.LOG;
        CmsSecondCommentViewHolder viewHolder = holder;
        viewHolder.getClass();
        String traceTag = tracking.ClickTracker.TRACE_TAG;
        tracking.ClickTracker tracker = tracking.ClickTracker.ClickTrackerHolder.instance;
        tracker.trackStart(view);
        CommentParam param = new CommentParam();
        param.setDeveloperId(viewHolder.currentUserId);
        // Only the first element is read; the array must hold at least one item, or this throws
        // ArrayIndexOutOfBoundsException.
        CmsResponseProtos.CmsItemList list = items[0];
        AppNavigator.openCommentThird(viewHolder.context, list, param);
        tracker.trackEnd(view);
    }
}
