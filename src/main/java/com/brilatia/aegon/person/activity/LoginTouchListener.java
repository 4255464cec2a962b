package com.brilatia.aegon.person.activity;

import android.view.MotionEvent;
import android.view.View;

import exposure.ExposureTracker;
import trackevent.TrackEvent;

public final class LoginTouchListener implements View.OnTouchListener {
    public final Login2Activity activity;

    public LoginTouchListener(Login2Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final Login2Activity login2Activity = this.activity;
        login2Activity.getClass();
        // On ACTION_UP, exposure for userEditText is reported once, when the finger
        // lifts. Returning false lets the view handle the touch as usual.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ExposureTracker.ExposureTrackerHolder.INSTANCE.reportEvent(login2Activity.userEditText, TrackEvent.METHOND_AFTER);
        }
        return false;
    }
}
