/*
 * Handles a tap on an asset's install button. It records the click, checks that there is room for
 * the asset's size, and decides whether the file should be installed as a split package. It then
 * starts the install through AssetFileManager.
 */
package com.brilatia.aegon.pages

import android.view.View
import app.apk.XapkManifestReader
import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.app.model.AssetInfo
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.components.xinstaller.XApkInfo
import tracking.ClickTracker

class AssetInstallClickListener(
    val holder: APKManagementFragment.AssetInfosRecyclerAdapter.ViewHolder,
    val assetInfo: AssetInfo,
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.ClickTrackerHolder.TrackerInstance.beforeClick(v)
        DatongTracker.reportEvent("clck", holder.installButton, null, null)
        // Without enough space nothing is installed, but the after-click tracking below still
        // runs.
        if (AssetFileManager.hasEnoughSpace(v.context, assetInfo.size)) {
            var isRequestSplitFile = false
            try {
                // The file is read as a split package only to test for it: a valid manifest
                // listing at least one APK selects a split install.
                val xApkInfo = XApkInfo("", assetInfo.filePath, "unknown")
                if (XapkManifestReader.validate(xApkInfo) && xApkInfo.apks.isNotEmpty()) {
                    isRequestSplitFile = true
                }
            } catch (ex: Exception) {
                // An unreadable package is installed as a single file
            }
            AssetFileManager.installApk(
                v.context,
                assetInfo.filePath,
                assetInfo.packageName,
                "ManagementBindDate",
                isRequestSplitFile,
                )
        }

        ClickTracker.ClickTrackerHolder.TrackerInstance.afterClick(v)
    }
}
