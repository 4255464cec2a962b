/*
 * Dialog cancel listener whose handler does nothing when the dialog is cancelled.
 */
package com.brilatia.aegon.app.client;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
