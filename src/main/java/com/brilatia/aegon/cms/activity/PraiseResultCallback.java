/*
 * After a vote on a comment in TordaNixActivity, copies the vote result's support count and vote
 * status into the comment held here. It then logs an analytics click with that comment's id.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Context;

import app.analytics.AnalyticsLogger;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.zendedex.community.R;

public final class PraiseResultCallback implements ViewUtils.OnVoteListener {
    public final TordaNixActivity activity;
    public final CommentInfoProtos.CommentInfo comment;

    public PraiseResultCallback(TordaNixActivity tordaNixActivity, CommentInfoProtos.CommentInfo commentInfo) {
        this.activity = tordaNixActivity;
        this.comment = commentInfo;
    }

    @Override
    public final void onVoted(CommentInfoProtos.CommentInfo commentInfo) {
        TordaNixActivity tordaNixActivity = this.activity;
        // Only these two fields are copied. The held comment keeps its own id, which the log call
        // below uses.
        this.comment.supportLen = commentInfo.supportLen;
        this.comment.voteStatus = commentInfo.voteStatus;
        Context context = tordaNixActivity.context;
        AnalyticsLogger.logClickValue(context, context.getString(R.string.click_act_browse_image_praise), this.comment.id);
    }
}
