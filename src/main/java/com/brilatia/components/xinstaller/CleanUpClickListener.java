/*
 * Dialog button handler that records a clean_up_button view event and a clck click with the
 * supplied parameters, then runs the onConfirm callback.
 */
package com.brilatia.components.xinstaller;

import android.content.DialogInterface;
import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class CleanUpClickListener implements DialogInterface.OnClickListener {

    public final View view;
    public final Map params;
    public final Function0 onConfirm;

    public CleanUpClickListener(View view, HashMap params, Function0 onConfirm) {
        this.view = view;
        this.params = params;
        this.onConfirm = onConfirm;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both tracking calls run before onConfirm, so they are recorded even if the callback
        // throws.
        DatongTracker.trackView(view, "clean_up_button", params, false);
        DatongTracker.trackClick("clck", view, params, null);
        onConfirm.invoke();
    }
}
