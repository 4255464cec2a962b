/*
 * Reports the page fragment's root view to ExposureTracker with METHOND_AFTER whenever a touch
 * ends, without consuming any touch event.
 */
package com.brilatia.aegon.pages;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import exposure.ExposureTracker;

import trackevent.TrackEvent;

public final class WebPageTouchListener
        implements View.OnTouchListener {
    public final WebPageFragment fragment;

    public WebPageTouchListener(WebPageFragment webPageFragment) {
        this.fragment = webPageFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Fragment webPageFragment = fragment;
        webPageFragment.getClass();
        // 1 is ACTION_UP; requireView throws IllegalStateException if the fragment's view has not
        // been created or has been destroyed.
        if (motionEvent.getAction() == 1) {
            ExposureTracker.ExposureTrackerHolder.INSTANCE.reportView(webPageFragment.requireView(), TrackEvent.METHOND_AFTER);
        }
        return false;
    }
}
