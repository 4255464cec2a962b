package com.brilatia.aegon.person.activity;

import android.view.MotionEvent;
import android.view.View;

import exposure.ExposureTracker;
import trackevent.TrackEvent;

public final class Login2TouchListener implements View.OnTouchListener {
    public final Login2Activity activity;

    public Login2TouchListener(Login2Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final Login2Activity login2Activity = this.activity;
        login2Activity.getClass();
        // On ACTION_UP, exposure for passwordEditText is reported when the finger
        // lifts. Returning false leaves the touch to the view.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ExposureTracker.ExposureTrackerHolder.INSTANCE.reportEvent(login2Activity.passwordEditText, TrackEvent.METHOND_AFTER);
        }
        return false;
    }
}
