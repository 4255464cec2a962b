/*
 * Resets the activity's permissionDialogShown flag to false whenever the dialog this listener is
 * attached to is dismissed.
 */
package com.brilatia.clean.notification;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final NotificationCleanActivity activity;

    public DialogDismissListener(NotificationCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.permissionDialogShown = false;
    }
}
