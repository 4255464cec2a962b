package com.belrenor.expressad.video.bt.module;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's end-card template container, which no registry serves: it holds the
 * hosting activity and an overlay view, and falls back to the default end card when the template's
 * JS bridge does not connect (the code of the failure is kept in {@link #defaultLoadCode}).
 */
public class ATTempContainer extends FrameLayout {
    public Activity activity;
    public View overlayView;
    public int bridgeTimeoutCode;
    public int defaultLoadCode;
    public String defaultLoadReason;
    private final ActivityProxy activityProxy = new ActivityProxy();

    public ATTempContainer(Context context) {
        super(context);
    }

    public ActivityProxy getActivityProxy() {
        return activityProxy;
    }

    /** Shows the default end card instead of the template, noting why. */
    public void defaultLoad(int code, String reason) {
        defaultLoadCode = code;
        defaultLoadReason = reason;
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }
}
