/*
 * Handles a tap on a comment image. Between ClickTracker's start and end calls it passes the image
 * to AppNavigator.openTordaNixWith with the holder's context, then reports the comment's AI
 * headline info through AiHeadlineTracker.
 */
package app.cms.listener;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsSecondCommentViewHolder;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.ComemntImageProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import app.analytics.AiHeadlineTracker;
import logging.Logger2;

public final class CommentImageClickListener implements View.OnClickListener {
    public final CmsSecondCommentViewHolder holder;
    public final ComemntImageProtos.CommentImage image;
    public final CommentInfoProtos.CommentInfo comment;

    public CommentImageClickListener(CmsSecondCommentViewHolder holder, ComemntImageProtos.CommentImage image, CommentInfoProtos.CommentInfo comment) {
        this.holder = holder;
        this.image = image;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        Logger2 logger = CmsSecondCommentViewHolder.LOG;
        CmsSecondCommentViewHolder viewHolder = holder;
        // The getClass call throws NullPointerException at once when the holder is null.
        viewHolder.getClass();
        String traceTag = tracking.ClickTracker.TRACE_TAG;
        tracking.ClickTracker tracker = tracking.ClickTracker.ClickTrackerHolder.instance;
        tracker.trackStart(view);
        Context context = viewHolder.context;
        AppNavigator.openTordaNixWith(context, image);
        // The report is sent after navigation has been started, with the constant 24 supplied by
        // this listener.
        AiHeadlineTracker.trackAiHeadlineEvent(context, comment.aiHeadlineInfo, 24);
        tracker.trackEnd(view);
    }
}
