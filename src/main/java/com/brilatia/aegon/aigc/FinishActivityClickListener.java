/*
 * Click listener that finishes the stored activity when it is a CommonFragmentActivity and
 * dismisses the dialog in every case, all between the ClickTracker start and end calls.
 */
package com.brilatia.aegon.aigc;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.brilatia.aegon.main.activity.CommonFragmentActivity;

import tracking.ClickTracker;

public final class FinishActivityClickListener implements View.OnClickListener {

    public final Activity activity;

    public final AlertDialog dialog;

    public FinishActivityClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String tag = ClickTracker.TAG;
        ClickTracker.ClickTrackerHolder.instance.onTrackStart(view);
        // Any other activity type stays open, and only the dialog closes.
        if (activity instanceof CommonFragmentActivity) {
            activity.finish();
        }
        dialog.dismiss();
        ClickTracker.ClickTrackerHolder.instance.onTrackEnd(view);
    }
}
