/*
 * Selects the stored tab index on the activity's bottom navigation when run, so the switch can be
 * posted to run later.
 */
package com.community.main;

public final class SetCurrentTabRunnable implements Runnable {
    public final CommunityMainActivity activity;
    public final int tabIndex;

    public SetCurrentTabRunnable(CommunityMainActivity communityMainActivity, int tabIndex) {
        this.activity = communityMainActivity;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void run() {
        boolean z = CommunityMainActivity.discoverTabRequested;
        this.activity.getBottomNavigation().setCurrentItem(this.tabIndex);
    }
}
