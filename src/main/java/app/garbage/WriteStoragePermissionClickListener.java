/*
 * Cancel handler for the storage-permission prompt. It dismisses the dialog, clears the
 * permission-requested flag, reports a cancel click for WRITE_EXTERNAL_STORAGE and then finishes
 * the activity, so declining closes the cleaning screen.
 */
package app.garbage;

import android.content.DialogInterface;

import com.brilatia.aegon.garbage.activity.GarbageCleanActivity;

import garbage2.GarbageStatistics;


import logging.Logger;

public final class WriteStoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final GarbageCleanActivity activity;

    public WriteStoragePermissionClickListener(GarbageCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger log = GarbageCleanActivity.LOG;
        dialog.dismiss();
        GarbageCleanActivity activity = this.activity;
        activity.setPermissionRequested(false);
        GarbageStatistics.INSTANCE.reportCancelClick(activity.getPermissionPage(), "WRITE_EXTERNAL_STORAGE", activity.getCommentParams());
        // Finishing comes last so that the report above can still read the activity's page and
        // params.
        activity.finish();
    }
}
