/*
 * Starts downloading the package that a PullUpgradeConfigRspV2 describes. run checks the file name
 * from UpdateManagerV2.getFileInfo and then the response's download URL. If either is missing, it
 * tracks a failure event, clears isUpdating and stops. Otherwise it builds a SimpleFileDownloader
 * wired to a DownloadProgressListener and launches it on a new IO scope. The outcome therefore
 * arrives later through the listener, not through run.
 */
package com.community.common.updateV2

import android.content.Context
import android.text.TextUtils
import com.synetix.components.clientupdatev2.UpdateCardFactory
import com.synetix.components.clientupdatev2.UpdateDialogActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.community.common.download.SimpleFileDownloader
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.PullUpgradeConfigRspV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadTaskCoroutine(
    private val rsp: PullUpgradeConfigRspV2,
    private val downloadPath: String?,
    private val mainScope: CoroutineScope,
    private val context: Context,
    private val listener: UpdateDialogActivity.DownloadProgressListener?
) {

    /**
     * Returns as soon as the download job is launched, without waiting for the download itself.
     */
    suspend fun run() {
        val fileName = UpdateManagerV2.getFileInfo(rsp).name
        if (TextUtils.isEmpty(fileName)) {
            DatongTracker.trackEvent(
                "first_open_update_v2_download_fail_file_name",
                UpdateManagerV2.reportParams
            )
            if (UpdateManagerV2.isUpdating) {
                UpdateManagerV2.isUpdating = false
            }
            return
        }
        UpdateCardFactory.logInfo("fileName=", fileName, UpdateManagerV2.logger)
        try {
            val url = rsp.downloadUrl
            if (url.isNullOrEmpty()) {
                UpdateManagerV2.logger.info("download url is empty")
                DatongTracker.trackEvent(
                    "first_open_update_v2_download_fail_url",
                    UpdateManagerV2.reportParams
                )
                if (UpdateManagerV2.isUpdating) {
                    UpdateManagerV2.isUpdating = false
                }
                return
            } else {
                UpdateManagerV2.logger.info("downloadUrl: $url")
                // A null downloadPath makes the !! throw NullPointerException, which the catch
                // below turns into the exception event and a cleared isUpdating flag.
                val downloader = SimpleFileDownloader(
                    url, downloadPath!!,
                    DownloadProgressListener(listener, mainScope)
                )
                UpdateManagerV2.logger.info("begin download...")
                // This scope is separate from mainScope, so the cancel in DownloadProgressListener
                // does not cancel this job. An exception thrown inside start() escapes the
                // launched coroutine instead of reaching the surrounding catch.
                CoroutineScope(Dispatchers.IO).launch {
                    downloader.start()
                    // The start event is tracked only after downloader.start() returns, and never
                    // if it throws.
                    DatongTracker.trackEvent(
                        "first_open_update_v2_download_start",
                        UpdateManagerV2.reportParams
                    )
                }
            }
        } catch (e: Exception) {
            if (UpdateManagerV2.isUpdating) {
                UpdateManagerV2.isUpdating = false
            }
            DatongTracker.trackEvent(
                "first_open_update_v2_download_fail_exception",
                UpdateManagerV2.reportParams
            )
            UpdateManagerV2.logger.error("启动下载失败: {}", e.message, e)
        }
    }
}
