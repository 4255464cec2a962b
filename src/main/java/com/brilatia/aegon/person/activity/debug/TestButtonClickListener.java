/*
 * Click listener that dispatches the TEST event on AppEventHub.
 */
package com.brilatia.aegon.person.activity.debug;

import android.view.View;

import app.quavirix.AppEventHub;
import app.quavirix.AppEventType;
import tracking.ClickTracker;

public final class TestButtonClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int defaultIndex = CleanDebugSettingActivity.defaultIndex;
        ClickTracker.ClickTrackerHolder.instance.beginClick(view);
        // The dispatch sits between beginClick and endClick, so the tracker's click bracket
        // encloses it.
        AppEventHub.dispatch(AppEventType.TEST);
        ClickTracker.ClickTrackerHolder.instance.endClick(view);
    }
}
