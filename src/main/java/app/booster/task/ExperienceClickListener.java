/*
 * Click handler for the dialog's confirm button: it installs the experience app rather than the
 * app whose detail was fetched, then sends a click event. The mode arrives already raised by one
 * and is passed on unchanged.
 */
package app.booster.task;

import android.content.Context;
import android.content.DialogInterface;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.proto.nano.AppDetailInfoProtos;

import app.patch.PatchTaskState;

/**
 * Handles the positive button of the pop-up dialog: installs the experience app and reports the click.
 */
public final class ExperienceClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final AppDetailInfoProtos.AppDetailInfo experienceInfo;
    public final AppUtils.InstallCallback callback;
    public final int mode;
    public final boolean flag;
    public final PatchTaskState stats;
    public final Boolean installed;
    /**
     * Kept only to name the package in the click report, so the click is counted against the app
     * whose dialog was shown.
     */
    public final AppDetailInfoProtos.AppDetailInfo appInfo;
    public final String source;

    public ExperienceClickListener(int mode, Context context,
                            AppDetailInfoProtos.AppDetailInfo experience, AppDetailInfoProtos.AppDetailInfo appInfo, Boolean isInstalled, String source,
                            PatchTaskState patchTaskState, AppUtils.InstallCallback callback, boolean isInstallUniversal) {
        this.context = context;
        this.experienceInfo = experience;
        this.callback = callback;
        this.mode = mode;
        this.flag = isInstallUniversal;
        this.stats = patchTaskState;
        this.installed = isInstalled;
        this.appInfo = appInfo;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, final int which) {
        AppUtils.installAfterCheck(
                mode,
                context,
                experienceInfo,
                installed,
                stats,
                callback,
                flag
        );

        // Tagged download_button_experience, unlike the download_button_new tag of the other
        // button, so the two choices can be told apart in reports.
        DatongTracker.reportEvent("dt_clck", AppUtils.buildPopReportParams(
                "download_button_experience",
                appInfo.packageName, source));
    }

}
