/*
 * Prepares the installer screen for patching the running app itself. The patch's app info is read
 * on the IO dispatcher using the app's own package name. The toolbar, name and icon are then set
 * from it. The patch details are parsed from the options' patchInfo JSON, and the progress text
 * switches to merging.
 */
package com.brilatia.components.xinstaller

import com.brilatia.aegon.apkpatch.PatchUpdateInfo
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.UpdateResult
import app.util2.GsonUtils
import app.patchupdate.PatchUpdateManager
import java.io.File

private suspend fun XInstallerActivity.startPatchSelfCoroutine(apks: File) {
    installInfo = kotlinx.coroutines.withContext(
        kotlinx.coroutines.Dispatchers.IO) {
        // The package name comes from the application context, not from a download task.
        AppInfoReader.getPatchInfo(
            this@startPatchSelfCoroutine, apks,
            CommunityApplicationLike.getContext().packageName
        )
    }
    toolbar?.title = installInfo?.label
    appNameView?.text = installInfo?.label
    appIconView?.resetIcon()
    installInfo?.let {
        it.icon?.let { icon ->
            appIconView?.setIconFromDrawable(it.packageName!!, icon)
        }
    }
    // If options is null, toString() yields the text "null", and that text is what gets parsed.
    val result = GsonUtils.fromJson2(
        options?.patchInfo.toString(),
        UpdateResult::class.java,
    ) as UpdateResult?

    PatchUpdateInfo.fromUpdateResult(result)

    installProgressText?.text = getString(R.string.installer_merging_apk)
    val startTime = System.currentTimeMillis()
    PatchUpdateManager.getInstance()
}
