/*
 * Wraps CommunityApplicationLike.runOnCreateSettings as a Runnable so it can be scheduled or
 * posted.
 */
package com.community.application;

public final class AppInitRunnable implements Runnable {
    @Override
    public final void run() {
        CommunityApplicationLike.runOnCreateSettings();
    }
}
