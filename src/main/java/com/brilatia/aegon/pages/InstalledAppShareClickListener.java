package com.brilatia.aegon.pages;

import android.content.DialogInterface;

import com.brilatia.aegon.app.activity.ApkListActivity;
import com.brilatia.aegon.app.appmanager.AppInfo;

import app.upload.UploadUtils;

/**
 * Share action for one installed app, picked from a dialog.
 */
public final class InstalledAppShareClickListener implements DialogInterface.OnClickListener {
    public final InstalledAppFragment.AppInfosRecyclerAdapter adapter;
    public final AppInfo appInfo;

    public InstalledAppShareClickListener(InstalledAppFragment.AppInfosRecyclerAdapter appInfosRecyclerAdapter, AppInfo appInfo) {
        this.adapter = appInfosRecyclerAdapter;
        this.appInfo = appInfo;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        InstalledAppFragment.AppInfosRecyclerAdapter appInfosRecyclerAdapter = this.adapter;
        // The host must be an ApkListActivity, or the cast throws.
        ApkListActivity apkListActivity = (ApkListActivity) appInfosRecyclerAdapter.fragment.getActivity();
        appInfosRecyclerAdapter.logPosition("app_share");
        // Throws if getActivity() returned null, which happens after the share has already been
        // logged.
        apkListActivity.getClass();
        AppInfo appInfo = this.appInfo;
        // isExpandXApk is passed through, so the upload matches how the app was installed.
        apkListActivity.uploadApk(UploadUtils.createFromApp(appInfo, appInfo.isExpandXApk), true);
    }
}
