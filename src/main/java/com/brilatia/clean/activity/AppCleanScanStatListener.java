/*
 * Dialog button handler that only reports a "dt_clck" event with the stat map given at
 * construction and takes no other action.
 */
package com.brilatia.clean.activity;

import android.content.DialogInterface;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import java.util.Map;

public final class AppCleanScanStatListener implements DialogInterface.OnClickListener {

    /**
     * Passed to the tracker by reference on every click, so later changes to this map show up in
     * later reports.
     */
    public final Map statParams;

    public AppCleanScanStatListener(Map map) {
        this.statParams = map;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DatongTracker.reportEvent("dt_clck", this.statParams);
    }
}
