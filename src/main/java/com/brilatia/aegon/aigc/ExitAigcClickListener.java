/*
 * Exit handler for an AIGC dialog. It dismisses the dialog and, in a CommonFragmentActivity,
 * returns navigation to aigcMainFragment or finishes the activity when that is not possible. In
 * any other activity type, only the dialog is dismissed.
 */
package com.brilatia.aegon.aigc;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.brilatia.aegon.main.activity.CommonFragmentActivity;
import com.zendedex.community.R;

import tracking.ClickTracker;

public final class ExitAigcClickListener implements View.OnClickListener {

    public final Activity activity;

    public final AlertDialog dialog;

    public ExitAigcClickListener(Activity activity, AlertDialog dialog) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String tag = ClickTracker.TAG;
        ClickTracker.ClickTrackerHolder.instance.onTrackStart(view);
        dialog.dismiss();
        Activity activity = this.activity;
        // If the current destination already is aigcMainFragment, nothing else happens. Otherwise
        // popBackStack with false keeps that destination on top, and only a false return, when
        // nothing could be popped back to it, finishes the activity.
        if (activity instanceof CommonFragmentActivity) {
            androidx.navigation.NavBackStackEntry previousBackStackEntry;
            CommonFragmentActivity commonActivity = (CommonFragmentActivity) activity;
            previousBackStackEntry = commonActivity.getNavController().getCurrentBackStackEntry();
            // Finishes only if there is no current entry or its destination is not
            // aigcMainFragment, and popBackStack(aigcMainFragment, false) returns false; it runs only when the
            // first test holds.
            if ((previousBackStackEntry == null || previousBackStackEntry.getDestination().getId() != R.id.aigcMainFragment) && !commonActivity.getNavController().popBackStack(R.id.aigcMainFragment, false)) {
                activity.finish();
            }
        }
        ClickTracker.ClickTrackerHolder.instance.onTrackEnd(view);
    }
}
