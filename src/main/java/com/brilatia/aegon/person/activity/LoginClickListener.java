/*
 * Click listener for Login2Activity that reports an exposure event for twitterTextView. The report
 * sits between ClickTracker's beforeClick and afterClick for the clicked view.
 */
package com.brilatia.aegon.person.activity;

import android.view.View;

import tracking.ClickTracker;
import exposure.ExposureTracker;
import trackevent.TrackEvent;

public final class LoginClickListener implements View.OnClickListener {
    public final Login2Activity activity;

    public LoginClickListener(Login2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Login2Activity login2Activity = this.activity;
        // getClass here only forces a NullPointerException if the activity is null.
        login2Activity.getClass();
        ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(view);
        ExposureTracker.ExposureTrackerHolder.INSTANCE.reportEvent(login2Activity.twitterTextView, TrackEvent.METHOND_AFTER);
        ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(view);
    }
}
