/*
 * On dismiss, releases the DynamicPopup slot in DialogPriorityManager; the key must match the one
 * used by DynamicPopupShowAction when registering.
 */
package com.brilatia.aegon.popups.dynamic;

import android.content.DialogInterface;

import app.ui.download2.DialogPriorityManager;

public final class DynamicPopupDismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogPriorityManager.INSTANCE.dismiss("DynamicPopup");
    }
}
