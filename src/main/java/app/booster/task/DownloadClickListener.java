/*
 * Click handler for the dialog's Cancel-labelled button: it installs the originally fetched app
 * through AppUtils.installAfterCheck and then sends a click event. The mode it receives has
 * already been raised by one in DetailDialogRunnable and is passed on unchanged.
 */
package app.booster.task;

import android.content.Context;
import android.content.DialogInterface;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.proto.nano.AppDetailInfoProtos;

import app.patch.PatchTaskState;

/**
 * Handles the negative button of the pop-up dialog: installs the app and reports the click.
 */
public final class DownloadClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final AppDetailInfoProtos.AppDetailInfo appInfo;
    public final AppUtils.InstallCallback callback;
    public final int mode;
    public final boolean flag;
    public final PatchTaskState stats;
    public final Boolean installed;
    public final String source;

    public DownloadClickListener(int mode, Context context,
                          AppDetailInfoProtos.AppDetailInfo appInfo, Boolean isInstalled, String source,
                          PatchTaskState patchTaskState, AppUtils.InstallCallback callback, boolean isInstallUniversal) {
        this.context = context;
        this.appInfo = appInfo;
        this.callback = callback;
        this.mode = mode;
        this.flag = isInstallUniversal;
        this.stats = patchTaskState;
        this.installed = isInstalled;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, final int which) {
        // The install runs before the report, so an exception while reporting cannot prevent it.
        AppUtils.installAfterCheck(
                mode,
                context,
                appInfo,
                installed,
                stats,
                callback,
                flag
        );

        // Click event tagged download_button_new, with the package and the source string that was
        // shown as the dialog message.
        DatongTracker.reportEvent("dt_clck", AppUtils.buildPopReportParams("download_button_new", appInfo.packageName, source));
    }
}
