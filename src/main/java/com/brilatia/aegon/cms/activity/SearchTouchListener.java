/*
 * Reports the search box to the exposure tracker each time a touch on the watched view ends with
 * ACTION_UP.
 */
package com.brilatia.aegon.cms.activity;

import android.view.MotionEvent;
import android.view.View;

import trackevent.TrackEvent;
import exposure.ExposureTracker;

public final class SearchTouchListener implements View.OnTouchListener {
    public final com.brilatia.aegon.cms.activity.SearchActivity searchActivity;

    public SearchTouchListener(com.brilatia.aegon.cms.activity.SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        com.brilatia.aegon.cms.activity.SearchActivity searchActivity = this.searchActivity;
        searchActivity.getClass();
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ExposureTracker.ExposureTrackerHolder.INSTANCE.trackView(searchActivity.searchBox, TrackEvent.METHOND_AFTER);
            // Returning false leaves the touch unconsumed, so the view still handles it as usual,
            // for example by focusing or clicking.
            return false;
        }
        return false;
    }
}
