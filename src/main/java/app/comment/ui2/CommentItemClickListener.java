/*
 * Opens the item at the clicked position by passing the CMS list, the CommentType and all items to
 * AppNavigator.openTordaNixWithList. It then records an AI headline event for the comment.
 */
package app.comment.ui2;

import android.view.View;

import com.brilatia.aegon.cms.activity.CommentSecondActivity;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.analytics.AiHeadlineTracker;
import app.comment.entity.CommentContentItem;
import commentmodel.CommentType;

import java.util.ArrayList;
import java.util.List;

public final class CommentItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SecondCommentBinder owner;
    public final List items;
    public final CmsResponseProtos.CmsItemList cmsItems;
    public final CommentType adapter;
    /**
     * Supplies aiHeadlineInfo for the tracking event.
     */
    public final CommentInfoProtos.CommentInfo comment;

    public CommentItemClickListener(SecondCommentBinder owner, ArrayList arrayList, CmsResponseProtos.CmsItemList cmsItemList, CommentType commentType, CommentInfoProtos.CommentInfo commentInfo) {
        this.owner = owner;
        this.items = arrayList;
        this.cmsItems = cmsItemList;
        this.adapter = commentType;
        this.comment = commentInfo;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
        SecondCommentBinder owner = this.owner;
        List items = this.items;
        // Positions past the end of items are ignored, so neither navigation nor tracking happens.
        if (position < items.size()) {
            CommentSecondActivity activity = owner.context;
            AppNavigator.openTordaNixWithList(activity, this.cmsItems, this.adapter, items, null, position);
            // The event code depends on the clicked item: itemType 1 gives 24, and any other
            // itemType, such as 2, gives 25.
            AiHeadlineTracker.trackAiHeadlineEvent(activity, this.comment.aiHeadlineInfo, ((CommentContentItem) items.get(position)).itemType == 1 ? 24 : 25);
        }
    }
}
