/*
 * When a touch ends, reports the agent fragment's root view to ExposureTracker with METHOND_AFTER;
 * the touch is never consumed.
 */
package com.brilatia.aegon.pages;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import exposure.ExposureTracker;

import trackevent.TrackEvent;

public final class WebAgentTouchListener
implements View.OnTouchListener {
    public final WebAgentFragment target;

    public WebAgentTouchListener(WebAgentFragment webAgentFragment) {
        this.target = webAgentFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Fragment webAgentFragment = this.target;
        webAgentFragment.getClass();
        // Action 1 is ACTION_UP; requireView throws IllegalStateException if the fragment has no
        // view at that moment.
        if (motionEvent.getAction() == 1) {
            ExposureTracker.ExposureTrackerHolder.INSTANCE.reportView(webAgentFragment.requireView(), TrackEvent.METHOND_AFTER);
        }
        // Returning false leaves the event to the view's normal handling.
        return false;
    }
}
