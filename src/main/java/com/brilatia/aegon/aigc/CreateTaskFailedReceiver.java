/*
 * Broadcast receiver that dismisses the AlertDialog it was built with when an
 * eventCreateTaskFailed intent arrives.
 */
package com.brilatia.aegon.aigc;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

class CreateTaskFailedReceiver extends BroadcastReceiver {
    public final AlertDialog dialog;

    public CreateTaskFailedReceiver(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Any other action, including eventCreateTaskSucceed, leaves the dialog open.
        if (Objects.equals(intent.getAction(), "eventCreateTaskFailed")) {
            this.dialog.dismiss();
        }
    }
}
