/*
 * Handles the negative button: it runs the builder's negative listener when set, then records type
 * 1 on the builder once it is created.
 */
package com.brilatia.aegon.widgets;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final ModalAlertDialogBuilder panel;

    public NegativeClickListener(ModalAlertDialogBuilder panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                              int which) {
        if (panel.negativeButtonListener != null) {
            panel.negativeButtonListener.onClick(dialog, which);
        }
        // The user's listener runs before the type is recorded, so it still sees the earlier
        // value.
        if (panel.isCreated) {
            panel.dialogType = 1;
        }
    }
}
