package com.brilatia.aegon.aigc;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

/**
 * Dismisses the dialog only when creating a task fails.
 */
class AIGCManager$16 extends BroadcastReceiver {
    public final AlertDialog val$dialog;

    public AIGCManager$16(AlertDialog alertDialog) {
        this.val$dialog = alertDialog;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Objects.equals also copes with an intent that has no action.
        if (Objects.equals(intent.getAction(), "eventCreateTaskFailed")) {
            this.val$dialog.dismiss();
        }
    }
}
