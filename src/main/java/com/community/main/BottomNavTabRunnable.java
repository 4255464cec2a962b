/*
 * Shows or hides the red dot on one bottom navigation tab, depending on show.
 */
package com.community.main;

import com.brilatia.aegon.widgets.bottomnavigation.RedDotManager;

public final class BottomNavTabRunnable implements Runnable {
    public final boolean show;
    public final CommunityMainActivity activity;
    public final int tabIndex;

    public BottomNavTabRunnable(boolean show, CommunityMainActivity communityMainActivity, int tabIndex) {
        this.show = show;
        this.activity = communityMainActivity;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void run() {
        boolean z = CommunityMainActivity.discoverTabRequested;
        // Showing tags the dot with the MainTab source; dismissing needs only the tab index.
        if (this.show) {
            this.activity.getRedDotManager().showRedDot(this.tabIndex, "MainTab");
        } else {
            this.activity.getRedDotManager().dismissRedDot(this.tabIndex);
        }
    }
}
