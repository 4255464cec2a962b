package app.garbage;

import android.content.DialogInterface;

import com.brilatia.aegon.garbage.activity.GarbageCleanActivity;

import garbage2.GarbageStatistics;

import java.util.ArrayList;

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
        String tag = PermissionSettingsUtil.TAG;
        GarbageCleanActivity cleanActivity = this.activity;
        // Settings open from the activity returned by getHostActivity().
        PermissionSettingsUtil.openPermissionSettings(cleanActivity.getHostActivity());
        dialog.dismiss();
        // Reset after dismissing, before the click is reported, as in the other permission dialog
        // listeners.
        cleanActivity.permissionRequested = false;
        ArrayList records = GarbageStatistics.records;
        GarbageStatistics.reportAuthorizeClick(cleanActivity.permissionPage, "WRITE_EXTERNAL_STORAGE", cleanActivity.commentParams);
    }
}
