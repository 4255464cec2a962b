/*
 * Action for InnerFeedBackActivity that passes the activity and true to pn2.h, the opposite flag
 * from FeedBackDisableCallback.
 */
package com.brilatia.aegon.person.activity;

import com.google.android.gms.internal.ads.pn2;

public final class FeedBackEnableCallback implements InnerFeedBackActivity.Action {
    public final InnerFeedBackActivity activity;

    public FeedBackEnableCallback(InnerFeedBackActivity innerFeedBackActivity) {
        this.activity = innerFeedBackActivity;
    }

    @Override
    public final void run() {
        pn2.h(this.activity, true);
    }
}
