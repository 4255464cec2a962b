/*
 * Dialog button listener that dismisses its dialog, whichever button was pressed.
 */
package com.brilatia.aegon.app.activity;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int defaultIndex = AppTagListActivity.DEFAULT_INDEX;
        dialog.dismiss();
    }
}
