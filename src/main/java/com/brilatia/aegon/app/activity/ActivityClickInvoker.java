/*
 * Forwards a tap to the adapter's item-click callback, passing the history item captured at
 * construction. The call sits between the click tracker's before and after hooks.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;

import tracking.ClickTracker;

public final class ActivityClickInvoker implements View.OnClickListener {
    public final HistoryAdapter target;
    public final MultiActionHistoryItem argument;

    public ActivityClickInvoker(HistoryAdapter target, MultiActionHistoryItem argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.ClickTrackerHolder.instance.beforeViewClick(view);
        this.target.getOnItemClick().invoke(this.argument);
        ClickTracker.ClickTrackerHolder.instance.afterViewClick(view);
    }
}
