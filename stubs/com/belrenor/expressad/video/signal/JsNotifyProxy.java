package com.belrenor.expressad.video.signal;

import com.belrenor.f2.ProgressInfo;

/**
 * Stand-in for the ad SDK's notifier of an ad page's JS bridge, which no registry serves: ads are
 * not served here, so no page hears the video's state, progress or events.
 */
public class JsNotifyProxy {
    public void notifyState(int state) {
    }

    public void notifyProgress(ProgressInfo progressInfo) {
    }

    public void notifyEvent(int event, String data) {
    }
}
