/*
 * Prepares the installer screen for merging a downloaded patch into an APK. On the IO dispatcher
 * it reads asset info from the merged file, then matches a download task, then reads the patch's
 * app info. The header is then filled in, and a start event is reported when a task was found. The
 * activity's assetInfo, downloadTask and installInfo fields carry the results.
 */
package com.brilatia.components.xinstaller

import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import app.patchupdate.DownloadStats
import app.patchupdate.PatchUpdateManager
import java.io.File

private suspend fun XInstallerActivity.startPatchCoroutine(mergeApk: File) {
    assetInfo = kotlinx.coroutines.withContext(
        kotlinx.coroutines.Dispatchers.IO) {
        AssetFileManager(this@startPatchCoroutine).readAssetInfo(mergeApk, false)
    }
    // Must follow the asset read, because the lookup uses assetInfo together with the options' APK
    // path.
    downloadTask = XInstallerActivity.findDownloadTask(assetInfo, options?.apkPath)
    downloadTask?.getPatchUpdateInfo()
    installInfo = kotlinx.coroutines.withContext(
        kotlinx.coroutines.Dispatchers.IO) {
        // With no matching task, the package name passed here is null.
        AppInfoReader.getPatchInfo(
            this@startPatchCoroutine, mergeApk,
            downloadTask?.getSimpleDisplayInfo()?.getPackageName()
        )
    }
    toolbar?.title = installInfo?.label
    appNameView?.text = installInfo?.label
    // Clearing first means a patch without an icon never shows the previous one.
    appIconView?.resetIcon()
    installInfo?.let {
        it.icon?.let { icon ->
            appIconView?.setIconFromDrawable(it.packageName!!, icon)
        }
    }
    installProgressText?.text = getString(R.string.installer_merging_apk)
    downloadTask?.let {
        val startTime = System.currentTimeMillis()
        // Reports the start of the incremental synthesis
        PatchUpdateManager.getInstance()
        DownloadStats.getInstance()
        // Reported only when a download task was matched; its parameters come from that task.
        DatongTracker.reportEvent("AppStartIncrementalSynthesis", DownloadStats.buildStatParams(it))
    }
}
