/*
 * Handles taps on the entries of a comment's content list. A tap on a story entry forwards a click
 * to the holder's root view. Any other entry calls AppNavigator.openTordaNixWithList with the
 * whole list and the tapped position. On the headline page, such a tap also logs a comment
 * interaction and an AI headline event. Any exception thrown along the way is caught and printed,
 * so it does not leave the handler.
 */
package app.cms.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsCommentViewHolder;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos.CmsItemList;
import com.brilatia.proto.nano.CommentInfoProtos.CommentInfo;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AiHeadlineTracker;
import app.analytics.AnalyticsLogger;
import app.comment.entity.CommentContentItem;
import commentmodel.CommentType;

public final class CommentItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final CmsCommentViewHolder viewHolder;
    public final List itemList;
    public final CmsItemList[] itemArray;
    public final CommentType actionHandler;
    public final CommentInfo commentInfo;

    public CommentItemClickListener(CmsCommentViewHolder viewHolder, ArrayList items, CmsItemList[] itemArray, CommentType commentType, CommentInfo commentInfo) {
        this.viewHolder = viewHolder;
        this.itemList = items;
        this.itemArray = itemArray;
        this.actionHandler = commentType;
        this.commentInfo = commentInfo;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
        try {
            // Positions past the end of the list are ignored instead of indexing out of range.
            if (position < this.itemList.size()) {
                // Every list element must be a CommentContentItem; any other type throws
                // ClassCastException, which the catch below prints.
                CommentContentItem commentContentItem = (CommentContentItem) this.itemList.get(position);
                if (TextUtils.equals(commentContentItem.tag, "STORY")) {
                    this.viewHolder.rootView.performClick();
                } else {
                    CmsCommentViewHolder h = this.viewHolder;
                    Context c = h.activity;
                    AppNavigator.openTordaNixWithList(c, this.itemArray[0], this.actionHandler, this.itemList, h.pageType, position);
                    if ("HeadLine".equals(h.pageType)) {
                        AnalyticsLogger.logCommentInteraction(c, c.getString(R.string.log_event_comment_position_image), this.commentInfo.id);
                        // Item type 1 reports event code 24 and every other type reports 25; for
                        // example, itemType 2 gives 25.
                        AiHeadlineTracker.trackAiHeadlineEvent(c, this.commentInfo.aiHeadlineInfo, commentContentItem.itemType == 1 ? 24 : 25);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
