/*
 * Restarts Discover playback when the app comes back to the foreground. It does so only if the top
 * activity is the community main activity, that activity is showing the Discover fragment, and a
 * listener is registered in DiscoverCallbackHolder.
 */
package com.community.main.discover;

import android.app.Activity;

import com.community.main.CommunityMainActivity;
import com.google.android.gms.measurement.internal.z0_2;

import app.globals.ActivityStack;
import app.crash.BackgroundCallback;
import card2.DiscoverStateListener;

public final class DiscoverRefreshCallback implements BackgroundCallback {
    
    @Override
    public final void onStateChanged() {
        z0_2.b("YoutubeAutoPlayScrollListerLog", "回到前台");
        // The top activity is read when the callback fires. If it is null or any other activity,
        // the instanceof check fails and nothing happens.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity instanceof CommunityMainActivity) {
            CommunityMainActivity mainActivity = (CommunityMainActivity) topActivity;
            if (mainActivity.getCurrentFragment() instanceof DiscoverFragment) {
                // currentListener is static state that the background callback also reads. It is
                // null when no Discover page has registered.
                DiscoverStateListener listener = DiscoverCallbackHolder.currentListener;
                if (listener != null) {
                    listener.startPlayback();
                }
            }
        }
    }

}
