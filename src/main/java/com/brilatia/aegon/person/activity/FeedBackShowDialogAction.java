package com.brilatia.aegon.person.activity;

import com.community.common.views.dialog.LottieTaskDialog;

/**
 * Feedback-screen action that opens the view-task (browse task) dialog over the feedback activity.
 */
public final class FeedBackShowDialogAction implements InnerFeedBackActivity.Action {
    public final InnerFeedBackActivity feedBackActivity;

    public FeedBackShowDialogAction(InnerFeedBackActivity feedBackActivity) {
        this.feedBackActivity = feedBackActivity;
    }

    @Override
    public void run() {
        new LottieTaskDialog(feedBackActivity).show();
    }
}
