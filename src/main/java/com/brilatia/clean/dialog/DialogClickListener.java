/*
 * View click handler with two behaviours chosen by mode, each wrapped in ClickTracker beforeClick
 * and afterClick. Mode 0 dismisses a CleanFunctionUnlockDialog, reports a "dt_clck" event with its
 * close-button params, and calls the Function1 argument with false. Any other mode passes the
 * AppCleanInfo argument to an AppCleanAdapter's itemClickListener.
 */
package com.brilatia.clean.dialog;

import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.clean.adapter.appclean.AppCleanAdapter;
import com.brilatia.clean.appcleaner.AppCleanInfo;

import kotlin.jvm.functions.Function1;

import tracking.ClickTracker;

public final class DialogClickListener implements View.OnClickListener {

    public final int mode;
    /**
     * Target and argument types must match mode: a dialog and a Function1 for 0, an adapter and an
     * AppCleanInfo otherwise. A mismatch throws ClassCastException.
     */
    public final Object target;
    public final Object argument;

    public DialogClickListener(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(view);
                CleanFunctionUnlockDialog cleanFunctionUnlockDialog = (CleanFunctionUnlockDialog) this.target;
                cleanFunctionUnlockDialog.dismiss();
                DatongTracker.reportEvent("dt_clck", cleanFunctionUnlockDialog.closeButtonImpressionParams);
                ((Function1) this.argument).invoke(Boolean.FALSE);
                ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(view);
                return;
            default:
                ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(view);
                AppCleanAdapter appCleanAdapter = (AppCleanAdapter) this.target;
                appCleanAdapter.itemClickListener.invoke((AppCleanInfo) this.argument);
                ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(view);
                return;
        }
    }
}
