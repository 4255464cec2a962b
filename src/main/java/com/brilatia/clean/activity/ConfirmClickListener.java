/*
 * Dialog click handler whose target depends on type. Type 0 treats target as a parameter map and
 * only reports "dt_clck". Any other type treats target as a GarbageCleanActivity: it dismisses the
 * dialog, clears the permission-requested flag, reports a cancel for "DATA_DIR" and finishes the
 * activity.
 */
package com.brilatia.clean.activity;

import android.content.DialogInterface;

import com.brilatia.aegon.garbage.activity.GarbageCleanActivity;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import garbage2.GarbageStatistics;

import java.util.Map;

public final class ConfirmClickListener implements DialogInterface.OnClickListener
{
  public final int type;
  public final Object target;

  public ConfirmClickListener(Object target, int type)
  {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The default label comes first, but every type other than 0 still lands there.
    switch (type) {
            default:
                dialog.dismiss();
                GarbageCleanActivity activity = (GarbageCleanActivity) target;
                activity.setPermissionRequested(false);
                GarbageStatistics.INSTANCE.reportCancelClick(activity.getPermissionPage(), "DATA_DIR", activity.getCommentParams());
                activity.finish();
                return;
            case 0:
                DatongTracker.reportEvent("dt_clck", (Map) target);
                return;
    }
  }
}
