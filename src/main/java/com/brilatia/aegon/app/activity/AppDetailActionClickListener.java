/*
 * Dispatches a click by mode to one of three targets, each wrapped in a ClickTracker start and end
 * trace. Mode 0 reloads an AppDetailActivity's details, and mode 1 finishes an
 * InstallRemindActivity. Any other mode hides a NotifyMessageFragment's list and reloads its first
 * page. The target must have the type the mode expects, or the cast fails.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;

import com.brilatia.aegon.person.activity.InstallRemindActivity;
import app.message.NotifyMessageFragment;
import tracking.ClickTracker;

public final class AppDetailActionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Cast in each branch, so it must match the type the mode expects.
     */
    public final Object target;

    public AppDetailActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                int i = AppDetailActivity.DEFAULT_VALUE;
                AppDetailActivity appDetailActivity = (AppDetailActivity) obj;
                appDetailActivity.getClass();
                String traceTag = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
                clickTracker.trackStart(view);
                // The app detail is loaded again on every click of this view.
                appDetailActivity.loadAppDetail();
                clickTracker.trackEnd(view);
                break;
            case 1:
                int defaultValue = InstallRemindActivity.DEFAULT_VALUE;
                String traceTag2 = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker2 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker2.trackStart(view);
                ((InstallRemindActivity) obj).finish();
                clickTracker2.trackEnd(view);
                break;
            default:
                // Every mode other than 0 and 1 lands here.
                NotifyMessageFragment notifyMessageFragment = (NotifyMessageFragment) obj;
                notifyMessageFragment.getClass();
                String traceTag3 = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker3 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker3.trackStart(view);
                // The list is hidden before the first page is loaded again with true.
                notifyMessageFragment.recyclerView.setVisibility(View.GONE);
                notifyMessageFragment.loadFirstPage(true);
                clickTracker3.trackEnd(view);
                break;
        }
    }
}
