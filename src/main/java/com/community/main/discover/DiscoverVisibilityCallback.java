/*
 * Stops Discover playback with false when the app goes to the background. It uses the same static
 * listener that the foreground callback restarts.
 */
package com.community.main.discover;

import com.google.android.gms.measurement.internal.z0_2;

import app.crash.BackgroundCallback;
import card2.DiscoverStateListener;

public final class DiscoverVisibilityCallback implements BackgroundCallback {

    @Override
    public final void onStateChanged() {
        z0_2.b("YoutubeAutoPlayScrollListerLog", "进入后台");
        // Unlike the foreground path, there is no activity or fragment check here. Only a null
        // listener skips the stop.
        DiscoverStateListener listener = DiscoverCallbackHolder.currentListener;
        if (listener != null) {
            listener.stopPlayback(false);
        }
    }
}
