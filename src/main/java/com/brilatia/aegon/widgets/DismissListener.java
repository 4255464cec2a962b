/*
 * Forwards a dialog dismiss to the builder's dismiss listener, if any, and then, once the builder
 * is created, posts an empty message to its exit handler.
 */
package com.brilatia.aegon.widgets;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final ModalAlertDialogBuilder dialog;

    public DismissListener(ModalAlertDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.dialog.dismissListener != null) {
            this.dialog.dismissListener.onDismiss(dialog);
        }
        if (this.dialog.isCreated) {
            // The message comes from the handler's pool and carries no what code or payload.
            this.dialog.exitHandler.sendMessage(this.dialog.exitHandler.obtainMessage());
        }
    }
}
