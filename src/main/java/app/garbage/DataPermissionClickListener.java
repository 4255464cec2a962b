/*
 * Handles the data-directory button in the cleaning activity's permission prompt. It launches the
 * Android data-directory access request from the activity, closes the dialog, clears the
 * activity's permission-requested flag and reports an authorize click tagged DATA_DIR with the
 * activity's permission page and comment params.
 */
package app.garbage;

import android.content.DialogInterface;

import com.brilatia.aegon.garbage.activity.GarbageCleanActivity;

import garbage2.GarbageStatistics;


import logging.Logger;
import tmsdk.common.utils.SAFPermUtil;

public final class DataPermissionClickListener implements DialogInterface.OnClickListener {

    public final GarbageCleanActivity activity;

    public DataPermissionClickListener(GarbageCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger log = GarbageCleanActivity.LOG;
        GarbageCleanActivity activity = this.activity;
        // The access request is launched before the dialog is dismissed, with the activity as the
        // caller.
        SAFPermUtil.requestAndroidDataPerm(activity);
        dialog.dismiss();
        activity.setPermissionRequested(false);
        GarbageStatistics.INSTANCE.reportAuthorizeClick(activity.getPermissionPage(), "DATA_DIR", activity.getCommentParams());
    }
}
