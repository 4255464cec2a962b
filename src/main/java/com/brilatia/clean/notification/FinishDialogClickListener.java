/*
 * Dialog button handler that closes the activity and then reports a dt_clck event with the
 * parameter map given at construction.
 */
package com.brilatia.clean.notification;

import android.content.DialogInterface;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import java.util.Map;

public final class FinishDialogClickListener implements DialogInterface.OnClickListener {

    public final NotificationCleanActivity activity;
    public final Map clickParams;

    public FinishDialogClickListener(NotificationCleanActivity activity, Map clickParams) {
        this.activity = activity;
        this.clickParams = clickParams;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // finish() only asks for the activity to close, so the tracking call after it still runs;
        // which button was pressed is ignored.
        activity.finish();
        DatongTracker.track("dt_clck", clickParams);
    }
}
