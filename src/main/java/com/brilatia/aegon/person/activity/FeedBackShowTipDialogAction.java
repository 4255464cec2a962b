/*
 * Feedback-screen action that opens a CoinGuideDialog over the feedback activity, creating a new
 * dialog each time it runs.
 */
package com.brilatia.aegon.person.activity;

import com.community.common.views.dialog.CoinGuideDialog;

public final class FeedBackShowTipDialogAction implements InnerFeedBackActivity.Action {
    public final InnerFeedBackActivity feedBackActivity;

    public FeedBackShowTipDialogAction(InnerFeedBackActivity feedBackActivity) {
        this.feedBackActivity = feedBackActivity;
    }

    @Override
    public void run() {
        new CoinGuideDialog(feedBackActivity).show();
    }
}
