/*
 * Downloads an update file using the same flow as DownloadTaskCoroutine. The name comes from the
 * given File and the URL comes from DataInfo. The early returns and the catch only track events
 * and never reset UpdateManagerV2.isUpdating; only DownloadProgressListener.onFailure clears it
 * later. The download runs on a new IO scope, so run returns as soon as it has launched.
 */
package com.community.common.updateV2

import android.text.TextUtils
import com.synetix.components.clientupdatev2.DataInfo
import com.synetix.components.clientupdatev2.UpdateCardFactory
import com.synetix.components.clientupdatev2.UpdateDialogActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.community.application.CommunityApplicationLike
import com.community.common.download.SimpleFileDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Downloads the update file described by [dataInfo] into [downloadPath].
 */
class SimpleDownloadTaskCoroutine(
    private val file: File, private val dataInfo: DataInfo, private val downloadPath: String?,
    private val mainScope: CoroutineScope, private val listener: UpdateDialogActivity.DownloadProgressListener?
) {

    suspend fun run() {
        val fileName = file.name
        // A File whose path is empty or the root "/" has an empty name and stops here.
        if (TextUtils.isEmpty(fileName)) {
            DatongTracker.trackEvent(
                "first_open_update_v2_download_fail_file_name",
                UpdateManagerV2.reportParams
            )
            return
        }
        UpdateCardFactory.logInfo("fileName=", fileName, UpdateManagerV2.logger)
        try {
            val url = dataInfo.downloadUrl
            if (url.isNullOrEmpty()) {
                UpdateManagerV2.logger.info("download url is empty")
                DatongTracker.trackEvent(
                    "first_open_update_v2_download_fail_url",
                    UpdateManagerV2.reportParams
                )
                return
            } else {
                UpdateManagerV2.logger.info("downloadUrl: $url")
                val application = CommunityApplicationLike.getApplication()
                // A null downloadPath throws NullPointerException here, which the catch reports as
                // the exception event.
                val downloader = SimpleFileDownloader(
                    url,
                    downloadPath!!,
                    DownloadProgressListener(listener, mainScope)
                )
                UpdateManagerV2.logger.info("begin download...")
                // This scope is detached from mainScope, so cancelling mainScope does not stop
                // this job. Exceptions thrown by start() inside the coroutine are not caught by
                // the try around it.
                CoroutineScope(Dispatchers.IO).launch {
                    downloader.start()
                    // The start event is recorded only after start() returns without throwing.
                    DatongTracker.trackEvent(
                        "first_open_update_v2_download_start",
                        UpdateManagerV2.reportParams
                    )
                }
            }
        } catch (e: Exception) {
            DatongTracker.trackEvent(
                "first_open_update_v2_download_fail_exception",
                UpdateManagerV2.reportParams
            )
            UpdateManagerV2.logger.error("启动下载失败: {}", e.message, e)
        }
    }
}
