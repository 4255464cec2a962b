/*
 * Refreshes a download button when a package is installed or removed on the device. Both handlers
 * first match the package name against the button's app detail info, and failing that, against the
 * display info of the button's current task. On either match, the button's state is recomputed
 * from its current task and detail info. Package change events are ignored.
 */
package com.brilatia.aegon.download;

import android.content.Context;
import android.text.TextUtils;

import com.brilatia.aegon.app.event.PackageEvent;
import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.proto.nano.AppDetailInfoProtos;

public final class PackageChangeListener implements PackageEvent.PackageListener {
    public final DownloadButton downloadButton;

    public PackageChangeListener(DownloadButton downloadButton) {
        this.downloadButton = downloadButton;
    }

    @Override
    public final void onPackageAdded(Context context, String packageName) {
        DownloadButton downloadButton = this.downloadButton;
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = downloadButton.appDetailInfo;
        // A null detail info falls through to the task check rather than returning, so a button
        // bound only to a task still reacts.
        if (appDetailInfo == null || !appDetailInfo.packageName.equals(packageName)) {
            DownloadTask downloadTask = downloadButton.downloadTask;
            if (downloadTask == null) {
                return;
            }
            SimpleDisplayInfo simpleDisplayInfo = downloadTask.simpleDisplayInfo;
            // TextUtils.equals treats two nulls as equal and null against a name as unequal, and a
            // task without display info never matches. Example: detail info for "a", task info for
            // "b" and event "b" refresh through this branch.
            if (simpleDisplayInfo != null && TextUtils.equals(simpleDisplayInfo.getPackageName(), packageName)) {
                downloadButton.updateButtonState(downloadButton.downloadTask, downloadButton.appDetailInfo);
            }
        } else {
            downloadButton.updateButtonState(downloadButton.downloadTask, downloadButton.appDetailInfo);
        }
    }

    @Override
    public final void onPackageChanged(Context context, String packageName) {
    }

    @Override
    public final void onPackageRemoved(Context context, String packageName) {
        DownloadButton downloadButton = this.downloadButton;
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = downloadButton.appDetailInfo;
        if (appDetailInfo == null || !appDetailInfo.packageName.equals(packageName)) {
            DownloadTask downloadTask = downloadButton.downloadTask;
            if (downloadTask == null) {
                return;
            }
            SimpleDisplayInfo simpleDisplayInfo = downloadTask.simpleDisplayInfo;
            if (simpleDisplayInfo != null && TextUtils.equals(simpleDisplayInfo.getPackageName(), packageName)) {
                downloadButton.updateButtonState(downloadButton.downloadTask, downloadButton.appDetailInfo);
            }
        } else {
            downloadButton.updateButtonState(downloadButton.downloadTask, downloadButton.appDetailInfo);
        }
    }
}
