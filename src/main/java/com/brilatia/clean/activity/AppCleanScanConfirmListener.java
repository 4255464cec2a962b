package com.brilatia.clean.activity;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import app.coroutine.CoroutineLauncher;

import java.util.Map;

/**
 * Confirm-button handler: reports the click, then starts the clean job.
 */
public final class AppCleanScanConfirmListener implements DialogInterface.OnClickListener {

    public final Map statParams;
    public final AppCleanScanActivity activity;

    public AppCleanScanConfirmListener(Map map, AppCleanScanActivity appCleanScanActivity) {
        this.statParams = map;
        this.activity = appCleanScanActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i10) {
        DatongTracker.reportEvent("dt_clck", this.statParams);
        AppCleanScanActivity appCleanScanActivity = this.activity;
        // The job runs in the activity's lifecycle scope, so it is cancelled when the activity is
        // destroyed.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(appCleanScanActivity), null, new AppCleanScanCleanJob(appCleanScanActivity, null), 3);
    }
}
