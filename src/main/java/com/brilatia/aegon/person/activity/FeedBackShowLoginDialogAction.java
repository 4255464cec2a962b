package com.brilatia.aegon.person.activity;

import com.community.common.views.dialog.LaunchCoinAfterLoginDialog;

/**
 * Feedback-screen action that shows the coin dialog after login (10 points) over the feedback activity.
 */
public final class FeedBackShowLoginDialogAction implements InnerFeedBackActivity.Action {
    public final InnerFeedBackActivity feedBackActivity;

    public FeedBackShowLoginDialogAction(InnerFeedBackActivity feedBackActivity) {
        this.feedBackActivity = feedBackActivity;
    }

    @Override
    public void run() {
        new LaunchCoinAfterLoginDialog(feedBackActivity, 10).show();
    }
}
