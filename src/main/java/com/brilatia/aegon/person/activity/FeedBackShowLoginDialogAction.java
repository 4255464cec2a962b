package com.brilatia.aegon.person.activity;

import com.community.common.views.dialog.TypedDialog;

/**
 * Feedback-screen action that shows a TypedDialog of type 10 over the feedback activity.
 */
public final class FeedBackShowLoginDialogAction implements InnerFeedBackActivity.Action {
    public final InnerFeedBackActivity feedBackActivity;

    public FeedBackShowLoginDialogAction(InnerFeedBackActivity feedBackActivity) {
        this.feedBackActivity = feedBackActivity;
    }

    @Override
    public void run() {
        new TypedDialog(feedBackActivity, 10).show();
    }
}
