/*
 * Deferred hand-off of a share intent. The inner intent, stored as a parcelable extra under
 * intent-filter, is unwrapped and passed with the activity to the share handler.
 */
package com.community.main;

import android.content.Intent;

import com.brilatia.aegon.utils.CommunityNavigation;

public final class ParcelIntentRunnable implements Runnable {
    public final Intent intent;
    public final CommunityMainActivity activity;

    public ParcelIntentRunnable(Intent intent, CommunityMainActivity communityMainActivity) {
        this.intent = intent;
        this.activity = communityMainActivity;
    }

    @Override
    public final void run() {
        boolean z = CommunityMainActivity.discoverTabRequested;
        CommunityNavigation.handleShareIntent((Intent) this.intent.getParcelableExtra("intent-filter"), this.activity);
    }
}
