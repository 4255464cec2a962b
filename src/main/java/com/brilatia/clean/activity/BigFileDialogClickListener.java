/*
 * Click handler that reports "dt_clck" with the params given at construction, whichever button was
 * pressed. It neither dismisses the dialog nor changes anything else.
 */
package com.brilatia.clean.activity;

import android.content.DialogInterface;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import java.util.Map;

public final class BigFileDialogClickListener implements DialogInterface.OnClickListener
{
  public final Map params;

  public BigFileDialogClickListener(Map params)
  {
    this.params = params;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    DatongTracker.reportEvent("dt_clck", this.params);
  }
}
