/*
 * Forwards a dialog cancel to the builder's cancel listener, if one is set, and then records the
 * cancel on the builder.
 */
package com.brilatia.aegon.widgets;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final ModalAlertDialogBuilder dialog;

    public CancelListener(ModalAlertDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.dialog.cancelListener != null) {
            this.dialog.cancelListener.onCancel(dialog);
        }
        // Recording waits until the builder is marked created; before that the type is left as it
        // was.
        if (this.dialog.isCreated) {
            this.dialog.dialogType = 3;
        }
    }
}
