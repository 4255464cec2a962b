/*
 * Dialog click handler that copies the chosen items into the activity's pending list, starts the
 * permission request chain, and then reports a "dt_clck" event with the given params. Which button
 * was pressed is not checked.
 */
package com.brilatia.clean.activity;

import android.content.DialogInterface;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.clean.appcleaner.AppCleanInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class AppCleanConfirmListener implements DialogInterface.OnClickListener
{
  public final AppCleanActivity activity;
  public final List selectedItems;
  public final Map params;

  public AppCleanConfirmListener(AppCleanActivity activity, ArrayList selectedItems, Map params)
  {
    this.activity = activity;
    this.selectedItems = selectedItems;
    this.params = params;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    AppCleanActivity activity = this.activity;
    List items = this.selectedItems;
    // An empty selection skips the copy and the permission request, but the click is still
    // reported.
    if (!items.isEmpty())
    {
      ArrayList<AppCleanInfo> pending = activity.pendingItems;
      // Clearing first means this selection replaces whatever was pending, instead of adding to
      // it.
      pending.clear();
      pending.addAll((Collection) items);
      activity.requestNextRulePermission();
    }
    DatongTracker.reportEvent("dt_clck", this.params);
  }
}
