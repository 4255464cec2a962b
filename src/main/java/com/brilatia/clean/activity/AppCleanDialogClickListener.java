/*
 * Dialog click handler that passes its single item to the activity's reportAppCleanItem, then
 * reports a "dt_clck" event with the params given at construction, whichever button was pressed.
 */
package com.brilatia.clean.activity;

import android.content.DialogInterface;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.clean.appcleaner.AppCleanInfo;

import java.util.Map;

public final class AppCleanDialogClickListener implements DialogInterface.OnClickListener
{
  public final AppCleanActivity activity;
  public final AppCleanInfo item;
  public final Map params;

  public AppCleanDialogClickListener(AppCleanActivity activity, AppCleanInfo item, Map params)
  {
    this.activity = activity;
    this.item = item;
    this.params = params;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.reportAppCleanItem(this.item);
    DatongTracker.reportEvent("dt_clck", this.params);
  }
}
