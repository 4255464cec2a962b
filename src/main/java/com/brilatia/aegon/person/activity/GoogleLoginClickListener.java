package com.brilatia.aegon.person.activity;

import android.view.View;

import tracking.ClickTracker;
import exposure.ExposureTracker;
import trackevent.TrackEvent;

/**
 * The Google button of the login screen: reports the button's exposure on click, like the
 * Twitter (LoginClickListener) and Facebook buttons do for theirs.
 */
public final class GoogleLoginClickListener implements View.OnClickListener {
    public final Login2Activity activity;

    public GoogleLoginClickListener(Login2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(view);
        ExposureTracker.ExposureTrackerHolder.INSTANCE.reportEvent(activity.googleTextView, TrackEvent.METHOND_AFTER);
        ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(view);
    }
}
