/*
 * Handles a tap on an image comment in TordaNixActivity. A logged-in user is taken to the comment
 * detail page. Every user then gets an analytics click logged with the comment id, and the
 * activity finishes. The tap runs between the shared ClickTracker's start and end calls.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Context;
import android.view.View;

import com.community.common.login.LoginManager;
import app.analytics.AnalyticsLogger;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.zendedex.community.R;
import commentmodel.CommentType;
import tracking.ClickTracker;

public final class ImageCommentClickListener implements View.OnClickListener {
    public final TordaNixActivity activity;
    public final CommentType item;
    public final CommentInfoProtos.CommentInfo comment;

    public ImageCommentClickListener(TordaNixActivity tordaNixActivity, CommentType commentType, CommentInfoProtos.CommentInfo commentInfo) {
        this.activity = tordaNixActivity;
        this.item = commentType;
        this.comment = commentInfo;
    }

    @Override
    public final void onClick(View view) {
        TordaNixActivity tordaNixActivity = this.activity;
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
        clickTracker.trackClickStart(view);
        // Logged-out users skip the navigation but still reach the logging and finish below, so
        // for them the tap only closes the screen.
        if (LoginManager.isLoggedIn()) {
            AppNavigator.openCommentDetail(tordaNixActivity.context, tordaNixActivity.cmsItem.getCmsItemList(), this.item, "", "", true, "");
        }
        Context context = tordaNixActivity.context;
        AnalyticsLogger.logClickValue(context, context.getString(R.string.click_act_browse_image_comment), this.comment.id);
        tordaNixActivity.finish();
        clickTracker.trackClickEnd(view);
    }
}
