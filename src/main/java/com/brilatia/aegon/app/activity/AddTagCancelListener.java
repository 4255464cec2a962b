/*
 * Closes a dialog on a button click by dismissing and then cancelling it, with no other effect.
 */
package com.brilatia.aegon.app.activity;

import android.content.DialogInterface;

public final class AddTagCancelListener implements DialogInterface.OnClickListener {
    public AddTagCancelListener() {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialog.cancel();
    }
}
