/*
 * Runs on the main thread once an app detail has arrived and chooses one of three paths. The
 * install callback is told the fetch finished; an H5 asset then opens in the browser; without an
 * experience detail and a non-empty source the app installs straight away; otherwise a notice
 * dialog offers the app or the experience app, each button handled by a click listener that
 * receives mode + 1.
 */
package app.booster.task;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.zendedex.community.R;

import app.patch.PatchTaskState;

/**
 * Handles a fetched app detail: opens the H5 page, shows the notice dialog or installs the app.
 */
public final class DetailDialogRunnable implements Runnable {
    public final AppUtils.InstallCallback callback;
    public final AppDetailInfoProtos.AppDetailInfo appInfo;
    public final Context context;
    public final int mode;
    public final boolean flag;
    public final PatchTaskState stats;
    public final Boolean installed;
    /**
     * Alternative detail offered by the positive button; null skips the dialog.
     */
    public final AppDetailInfoProtos.AppDetailInfo experienceInfo;
    /**
     * Dialog message and report tag; null or empty skips the dialog.
     */
    public final String source;

    public DetailDialogRunnable(int mode, Context context,
                           AppDetailInfoProtos.AppDetailInfo appInfo, AppDetailInfoProtos.AppDetailInfo experience, Boolean isInstalled, String source,
                           PatchTaskState patchTaskState, AppUtils.InstallCallback callback, boolean isInstallUniversal) {
        this.context = context;
        this.appInfo = appInfo;
        this.callback = callback;
        this.mode = mode;
        this.flag = isInstallUniversal;
        this.stats = patchTaskState;
        this.installed = isInstalled;
        this.experienceInfo = experience;
        this.source = source;
    }

    @Override
    public final void run() {
        // Called before any branch, so the callback hears of the fetch whichever path follows.
        if (callback != null) {
            callback.onInstallFinished(true);
        }

        AppUtils.downloadLogger.info("get appDetail success");

        if (appInfo != null && appInfo.asset != null) {
            String cpType = appInfo.asset.cpType;
            String cpUrl = appInfo.asset.cpUrl;
            AppLogger.log();
        }
        if (AppUtils.isH5Asset(appInfo)) {
            // The package name is joined with &: a cpUrl ending in ?id=7 for package com.a opens
            // as ?id=7&package_name=com.a.
            AppNavigator.openInBrowser(context, this.appInfo.asset.cpUrl
                    + "&package_name=" + this.appInfo.packageName);
            return;
        }

        if (experienceInfo == null || TextUtils.isEmpty(source)) {
            // Direct install path; mode is raised by one here, as it is for both dialog buttons.
            AppUtils.installApp(
                    context,
                    appInfo,
                    callback,
                    mode + 1,
                    flag,
                    stats,
                    installed,
                    true,
                    true,
                    null
            );
            return;
        }

        final AlertDialog miuiOptDialog = new AlertDialog.Builder(context)
                .create();
        miuiOptDialog.setCanceledOnTouchOutside(false);
        miuiOptDialog.setTitle(R.string.miui_opt_notice_dialog_title);
        String message = source;
        miuiOptDialog.setMessage(message);
        // The Cancel-labelled button still installs appInfo, through DownloadClickListener.
        miuiOptDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                new DownloadClickListener(mode + 1, context, appInfo, installed, source, stats,
                        callback, flag));

        // The confirm button installs experienceInfo instead, but its report uses appInfo's
        // package.
        miuiOptDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                context.getString(R.string.user_info_edit_ok),
                new ExperienceClickListener(mode + 1, context, experienceInfo, appInfo, installed, source,
                        stats, callback, flag));

        // report exposure
        AppUtils.reportPopExposure(miuiOptDialog, appInfo.packageName, source);
        // show can throw if the context can no longer host a window; the error is logged and no
        // install starts.
        try {
            miuiOptDialog.show();
        } catch (Exception e) {
            AppUtils.logger.error("miui opt dialog show error", e);
        }
    }
}
