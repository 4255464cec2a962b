/*
 * Click handler for an image on a third-level comment. It calls AppNavigator.openTordaNixWith for
 * that image and reports AI headline event 24 for the comment, between ClickTracker's start and
 * end calls.
 */
package app.cms.listener;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsThirdCommentViewHolder;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.ComemntImageProtos.CommentImage;
import com.brilatia.proto.nano.CommentInfoProtos.CommentInfo;

import app.analytics.AiHeadlineTracker;
import tracking.ClickTracker;

public final class ThirdCommentImageClickListener implements View.OnClickListener {

    public final CmsThirdCommentViewHolder holder;
    public final CommentImage image;
    public final CommentInfo commentInfo;

    public ThirdCommentImageClickListener(CmsThirdCommentViewHolder holder, CommentImage commentImage, CommentInfo commentInfo) {
        this.holder = holder;
        this.image = commentImage;
        this.commentInfo = commentInfo;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker tracker = ClickTracker.Holder.instance;
        tracker.onClickStart(view);
        Context context = this.holder.context;
        AppNavigator.openTordaNixWith(context, this.image);
        // CommentItemClickListener chooses 24 or 25 by item type and reports only on the headline
        // page; this always reports 24, whatever the page type.
        AiHeadlineTracker.trackAiHeadlineEvent(context, this.commentInfo.aiHeadlineInfo, 24);
        tracker.onClickEnd(view);
    }
}
