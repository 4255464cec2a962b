/*
 * Dialog button handler that sends the user to the app's permission settings, closes the dialog,
 * clears the activity's permission-requested flag, and records the click together with the
 * activity's permission page and comment params.
 */
package app.garbage;

import android.content.DialogInterface;

import com.brilatia.aegon.garbage.activity.GarbageCleanActivity;

import garbage2.GarbageStatistics;


import logging.Logger;
import permission.PermissionSettingsUtil;

/**
 * Opens the permission settings and reports the authorize click for WRITE_EXTERNAL_STORAGE.
 */
public final class ExternalStorageClickListener implements DialogInterface.OnClickListener {

    public final GarbageCleanActivity activity;

    public ExternalStorageClickListener(GarbageCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger log = GarbageCleanActivity.LOG;
        GarbageCleanActivity cleanActivity = this.activity;
        // Settings open from the cleaning activity itself.
        PermissionSettingsUtil.openPermissionSettings(cleanActivity);
        dialog.dismiss();
        // The data-directory and cancel handlers set this same false value, so the flag ends up
        // cleared whichever of these buttons is pressed.
        cleanActivity.setPermissionRequested(false);
        GarbageStatistics.INSTANCE.reportAuthorizeClick(cleanActivity.getPermissionPage(), "WRITE_EXTERNAL_STORAGE", cleanActivity.getCommentParams());
    }
}
