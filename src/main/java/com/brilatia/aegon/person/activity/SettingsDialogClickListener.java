/*
 * Dialog button handler that switches on type. Type 0 expects a SettingsFragment target, launches
 * the update client tagged with the settings entry tab and then dismisses. Other types expect an
 * OnCompleteCallback target.
 */
package com.brilatia.aegon.person.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.brilatia.aegon.app.client.AegonUpdateClient;
import com.brilatia.aegon.app.client.EntryTab;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public SettingsDialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                Activity activity = ((SettingsActivity.SettingsFragment) target).activity;
                AegonUpdateClient.UpdateClientLauncher.updateClient(activity, EntryTab.Setting);
                dialogInterface.dismiss();
                return;

            default:
                com.brilatia.aegon.utils.OnCompleteCallback callback = (com.brilatia.aegon.utils.OnCompleteCallback) target;
                // A null callback is skipped, and this branch does not dismiss the dialog itself.
                if (callback != null) {
                    callback.onComplete();
                }
        }

    }
}
