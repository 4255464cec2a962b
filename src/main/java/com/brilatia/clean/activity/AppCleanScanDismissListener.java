/*
 * Each time the dialog is dismissed, reports a "dt_pgout" page-exit event whose only parameter
 * maps "dt_pgid" to "card_garbage_cleaning", building a fresh map per call.
 */
package com.brilatia.clean.activity;

import android.content.DialogInterface;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AppCleanScanDismissListener implements DialogInterface.OnDismissListener {

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        DatongTracker.reportEvent("dt_pgout", MapsKt.mutableMapOf(TuplesKt.to("dt_pgid", "card_garbage_cleaning")));
    }
}
