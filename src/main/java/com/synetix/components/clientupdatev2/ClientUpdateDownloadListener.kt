/*
 * Forwards SimpleFileDownloader callbacks for the update file to ClientUpdate and to an optional
 * progress callback. Both success and failure cancel the coroutine scope the download ran in.
 * Failure reports false through reportTacticsStart and closes the dialog with a fixed message;
 * success passes fileName to onDownloadFinished before the callback's onSuccess runs.
 */
package com.synetix.components.clientupdatev2

import android.content.Context
import com.community.common.download.SimpleFileDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ClientUpdateDownloadListener(
    private val progressCallback: UpdateDialogActivity.DownloadProgressListener?,
    private val clientUpdate: ClientUpdate,
    private val downloadTask: CoroutineScope,
    private val context: Context,
    private val fileName: String
) : SimpleFileDownloader.DownloadListener2 {
    override fun onFailure(exception: Exception) {
        // Cancel the scope the download ran in
        downloadTask.cancel()
        clientUpdate.logger.error("update download failed", exception)
        exception.message
        clientUpdate.reportTacticsStart(context, false)
        clientUpdate.dismissDialog(context, "下载失败.")
    }

    override fun onProgress(progress: Int) {
        progressCallback?.onProgress(progress)
        clientUpdate.logger.debug("update progress = {}", progress)
    }

    override fun onSuccess() {
        downloadTask.cancel()
        clientUpdate.logger.info("update download success")
        clientUpdate.onDownloadFinished(context, fileName)
        progressCallback?.onSuccess()
    }
}
