/*
 * Each time the dialog is dismissed, reports a "dt_pgout" event with "dt_pgid" set to
 * "card_garbage_cleaning", building a new map per call.
 */
package com.brilatia.clean.audio;

import android.content.DialogInterface;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AudioCleanDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DatongTracker.reportEvent("dt_pgout", MapsKt.mutableMapOf(TuplesKt.to("dt_pgid", "card_garbage_cleaning")));
    }
}
