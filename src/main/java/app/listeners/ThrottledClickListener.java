/*
 * Base click listener that drops clicks arriving less than 500 ms after the last handled one. A
 * handled click can send an event to the top BaseActivity, then calls the subclass's onViewClicked
 * and records an exposure for the bound view. Every click, dropped or not, is wrapped in
 * ClickTracker beginClick and endClick.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import tracking.ClickTracker;
import trackevent.TrackEvent;
import exposure.ExposureTracker;
import app.globals.ActivityStack;
import params.SearchParams;

import com.brilatia.aegon.main.base.BaseActivity;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public long lastClickTime;
    public View view;

    public ThrottledClickListener(View view) {
        this.lastClickTime = 0L;
        this.view = view;
    }

    /**
     * Subclasses override this to report the click. The default null skips event handling.
     */
    public SearchParams createClickEvent() {
        return null;
    }

    @Override
    public void onClick(View v) {
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
        clickTracker.beginClick(v);
        // Clicks within 500 ms of the last handled one are ignored
        if (System.currentTimeMillis() - this.lastClickTime >= 500) {
            // lastClickTime starts at 0, so the first click always passes the 500 ms check.
            this.lastClickTime = System.currentTimeMillis();
            SearchParams createClickEvent = createClickEvent();
            if (createClickEvent != null) {
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (topActivity != null && (topActivity instanceof BaseActivity)) {
                    BaseActivity baseActivity = (BaseActivity) topActivity;
                    // A scene of 6000 is replaced by the top activity's page id before the event
                    // is handled.
                    if (createClickEvent.scene == 6000) {
                        createClickEvent.scene = baseActivity.getPageId();
                    }
                    baseActivity.handleClickEvent(createClickEvent);
                }
            }
            // Runs even when there is no event or the top activity is not a BaseActivity.
            onViewClicked(v);
            View view = this.view;
            if (view != null) {
                // The no-argument constructor leaves view null, so no exposure is tracked.
                ExposureTracker.ExposureTrackerHolder.instance.trackExposure(view, TrackEvent.METHOND_AFTER);
            }
        }
        clickTracker.endClick(v);
    }

    public ThrottledClickListener() {}

    public abstract void onViewClicked(View view);
}
