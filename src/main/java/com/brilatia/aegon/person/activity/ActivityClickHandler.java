/*
 * Handles a click in one of two ways, chosen by the mode set at construction. Mode 0 closes a
 * TopSelectActivity. Any other mode starts the redeem flow of a CmtyRedeemCodeDialog. Both paths
 * run between the shared click tracker's begin and end calls on the clicked view.
 */
package com.brilatia.aegon.person.activity;

import android.view.View;

import com.community.common.views.dialog.CmtyRedeemCodeDialog;
import tracking.ClickTracker;

public final class ActivityClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ActivityClickHandler(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                String tag = TopSelectActivity.TAG;
                // The target is cast to the type its mode expects, so a target of any other type
                // throws ClassCastException on click.
                TopSelectActivity activity = (TopSelectActivity) obj;
                ClickTracker instance = ClickTracker.ClickTrackerHolder.TrackerInstance;
                instance.begin(view);
                activity.finish();
                instance.end(view);
                return;
            default:
                CmtyRedeemCodeDialog dialog = (CmtyRedeemCodeDialog) obj;
                ClickTracker instance2 = ClickTracker.ClickTrackerHolder.TrackerInstance;
                instance2.begin(view);
                dialog.launchRedeem();
                instance2.end(view);
                return;
        }
    }
}
