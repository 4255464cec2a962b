/*
 * Reports a "dt_pgout" event for page "card_garbage_cleaning" each time the dialog is dismissed,
 * using a newly built map.
 */
package com.brilatia.clean.activity;

import android.content.DialogInterface;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class DuplicateDismissListener implements DialogInterface.OnDismissListener
{
  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    DatongTracker.reportEvent("dt_pgout", MapsKt.mutableMapOf(TuplesKt.to("dt_pgid", "card_garbage_cleaning")));
  }
}
