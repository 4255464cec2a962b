/*
 * Reports each click to the shared click tracker. Any mode other than 0 also logs, under a fixed
 * tag, that the view is in a link-preparing state and cannot be clicked.
 */
package com.brilatia.aegon.person.activity;

import android.view.View;

import tracking.ClickTracker;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;

    public ClickDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ClickTracker.ClickTrackerHolder.TrackerInstance.begin(view);
                ClickTracker.ClickTrackerHolder.TrackerInstance.end(view);
                return;
            default:
                ClickTracker.ClickTrackerHolder.TrackerInstance.begin(view);
                // The log call sits between begin and end, so it falls inside the tracked click.
                com.google.android.gms.measurement.internal.z0_2.b("SolteZoViewLog|SolteZoLog", "updateView, 链接准备状态,不可点击.");
                ClickTracker.ClickTrackerHolder.TrackerInstance.end(view);
                return;
        }
    }
}
