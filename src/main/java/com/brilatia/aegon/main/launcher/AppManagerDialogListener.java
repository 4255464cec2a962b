/*
 * Click handler for the download reminder dialog. It opens the app manager screen on its download
 * section, closes the dialog and stores whether the dialog should be shown again.
 */
package com.brilatia.aegon.main.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.brilatia.aegon.helper.prefs.AppPreferences;
import com.brilatia.aegon.main.activity.AppManagerActivity;
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder;

public final class AppManagerDialogListener implements DialogInterface.OnClickListener {

    public final DownloadReminderManager tracker;
    public final Activity activity;
    public final AppPreferences prefs;

    public AppManagerDialogListener(DownloadReminderManager downloadReminderManager, Activity activity2, AppPreferences appPreferences) {
        this.tracker = downloadReminderManager;
        this.activity = activity2;
        this.prefs = appPreferences;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        tracker.getClass();
        int i12 = AppManagerActivity.DEFAULT_POSITION;
        Activity activity2 = activity;
        activity2.startActivity(AppManagerActivity.IntentFactory.createIntent(activity2, "download", null));
        dialogInterface.dismiss();
        dialogInterface.cancel();
        // A checked checkbox in the dialog stores -1 in the show-download-dialog preference,
        // otherwise 0; the checkbox is read after dismiss and cancel have run.
        prefs.setShowDownloadDialog(HtmlAlertDialogBuilder.isCheckBoxChecked(dialogInterface) ? -1 : 0);
    }
}
