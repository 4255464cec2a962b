package com.synetix.components.clientupdatev2

import android.content.Context
import com.community.common.download.SimpleFileDownloader
import app.coroutine.i0_2
import app.coroutine.j0_2

class ClientUpdateDownloadListener(
    private val progressCallback: UpdateDialogActivity.UpdateListener?,
    private val clientUpdate: ClientUpdate,
    private val downloadTask: i0_2,
    private val context: Context,
    private val fileName: String
) : SimpleFileDownloader.DownloadListener2 {
    override fun onFailure(exception: Exception) {
        // Cancel the scope the download ran in
        j0_2.c(downloadTask)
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
        j0_2.c(downloadTask)
        clientUpdate.logger.info("update download success")
        clientUpdate.onDownloadFinished(context, fileName)
        progressCallback?.onSuccess()
    }
}
