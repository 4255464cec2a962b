/*
 * Handles the positive button: it runs the builder's positive listener when set, then records type
 * 0 on the builder once it is created.
 */
package com.brilatia.aegon.widgets;

import android.content.DialogInterface;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final ModalAlertDialogBuilder panel;

    public PositiveClickListener(ModalAlertDialogBuilder panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                              int which) {
        if (panel.positiveButtonListener != null) {
            panel.positiveButtonListener.onClick(dialog, which);
        }
        // Before creation no type is written, so clicks at that stage leave the builder's state
        // alone.
        if (panel.isCreated) {
            panel.dialogType = 0;
        }
    }
}
