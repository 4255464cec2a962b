/*
 * Handles a dialog button click for one of two screens, chosen by type. Type 0 forwards the click,
 * the stored String and the button index to OperationToolsActivity.onDialogClick. Any other type
 * treats the activity as AppCleanActivity. It starts a pre-scan coroutine unless a permission
 * request is in progress, and it always reports a click event with the stored data.
 */
package com.brilatia.aegon.app.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.clean.activity.AppCleanActivity;
import com.brilatia.clean.activity.PreScanCoroutine;

import java.util.Map;

import app.coroutine.CoroutineLauncher;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int type;
    public final AppCompatActivity activity;
    public final Object data;

    public DialogClickHandler(AppCompatActivity activity, Object data, int type) {
        this.type = type;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface target, int i) {
        AppCompatActivity activity = this.activity;
        switch (type) {
            case 0: {
                OperationToolsActivity.onDialogClick((OperationToolsActivity) activity, (String) data, target, i);
                return;
            }
            default: {
                AppCleanActivity cleanActivity = (AppCleanActivity) activity;
                // The scan is skipped while permissionRequesting is set, but the click event below
                // is still reported.
                if (!cleanActivity.permissionRequesting) {
                    PreScanCoroutine preScan = new PreScanCoroutine(cleanActivity, true);
                    // Launches in the activity's androidx lifecycle scope, whose jobs are
                    // cancelled when the activity is destroyed.
                    CoroutineLauncher.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(cleanActivity),
                            null,
                            (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> preScan.run(continuation),
                            3
                    );
                }
                // The data must be a Map here, while type 0 needs a String; a mismatch throws
                // ClassCastException.
                DatongTracker.reportEvent("dt_clck", (Map) data);
                return;
            }
        }
    }
}
