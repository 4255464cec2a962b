/*
 * Dialog button handler that first reports a "dt_clck" event with the stat map given at
 * construction, then hands the stored activity to CleanAllCoroutine.INSTANCE.run.
 */
package com.brilatia.clean.activity;

import android.content.DialogInterface;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import java.util.Map;

public final class AppCleanScanConfirmListener implements DialogInterface.OnClickListener {

    public final Map statParams;
    public final AppCleanScanActivity activity;

    public AppCleanScanConfirmListener(Map map, AppCleanScanActivity appCleanScanActivity) {
        this.statParams = map;
        this.activity = appCleanScanActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Reporting comes before the clean job starts, so the click is logged even if run throws.
        DatongTracker.reportEvent("dt_clck", this.statParams);
        AppCleanScanActivity appCleanScanActivity = this.activity;
        // The clean job collects the selected files and starts the cleaning screen.
        CleanAllCoroutine.INSTANCE.run(appCleanScanActivity);
    }
}
