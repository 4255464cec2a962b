/*
 * Dialog button handler that only dismisses the dialog it belongs to.
 */
package com.brilatia.aegon.person.activity;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
