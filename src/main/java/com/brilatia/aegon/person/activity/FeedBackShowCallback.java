/*
 * Action for InnerFeedBackActivity that asks the activity to compress and upload its log, passing
 * true as the only argument.
 */
package com.brilatia.aegon.person.activity;

public final class FeedBackShowCallback implements InnerFeedBackActivity.Action {
    public final InnerFeedBackActivity activity;

    public FeedBackShowCallback(InnerFeedBackActivity innerFeedBackActivity) {
        this.activity = innerFeedBackActivity;
    }

    @Override
    public final void run() {
        this.activity.compressAndUploadLog(true);
    }
}
