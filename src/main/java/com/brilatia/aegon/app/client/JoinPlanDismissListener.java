/*
 * When the dialog is dismissed, reports the "JoinImprovementPlan" entry as dismissed to
 * DialogPriorityManager.
 */
package com.brilatia.aegon.app.client;

import android.content.DialogInterface;

import app.ui.download2.DialogPriorityManager;

public final class JoinPlanDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogPriorityManager.dismiss("JoinImprovementPlan");
    }
}
