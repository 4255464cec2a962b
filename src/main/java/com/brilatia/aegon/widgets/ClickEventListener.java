/*
 * Serves two roles chosen by the type given at construction: with type 0 it wraps a dialog
 * builder's neutral button, otherwise it sends a click report built from a parameter map.
 */
package com.brilatia.aegon.widgets;

import android.content.DialogInterface;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import java.util.Map;

public final class ClickEventListener implements DialogInterface.OnClickListener {
    public final Object target;

    public final int type;

    public ClickEventListener(Object t,
                              int type) {
        this.type = type;
        this.target = t;
    }

    // Type 0 forwards a neutral dialog click; any other type reports the target's params.
    @Override
    public final void onClick(DialogInterface dialog,
                              int which) {
        switch (type) {
            case 0:
                // For type 0 the target must be a ModalAlertDialogBuilder, or this cast throws
                // ClassCastException.
                ModalAlertDialogBuilder panel = (ModalAlertDialogBuilder) target;
                if (panel.neutralButtonListener != null) {
                    panel.neutralButtonListener.onClick(dialog, which);
                }
                if (panel.isCreated) {
                    panel.dialogType = 2;
                }
                break;
            default:
                // For any other type the target must be a Map, which is passed as the event's
                // parameters.
                DatongTracker.reportEvent("dt_clck", (Map) target);
                break;
        }
    }
}
