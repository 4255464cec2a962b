/*
 * Adapts downloader callbacks to the optional dialog listener and to the shared UpdateManagerV2
 * state. Both download tasks pass in their mainScope, so either terminal callback cancels every
 * coroutine still running in that caller's scope. Only onFailure clears isUpdating, and only
 * onSuccess notifies the dialog listener.
 */
package com.community.common.updateV2

import com.synetix.components.clientupdatev2.UpdateDialogActivity
import com.community.common.download.SimpleFileDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Forwards download progress to the dialog listener and cancels the scope once the download ends.
 */
class DownloadProgressListener(
    private val listener: UpdateDialogActivity.DownloadProgressListener?,
    private val scope: CoroutineScope
) : SimpleFileDownloader.DownloadListener2 {
    override fun onSuccess() {
        scope.cancel()
        UpdateManagerV2.logger.info("update download success")
        listener?.onSuccess()
    }

    /**
     * Failure is only logged and clears the flag; the dialog listener is never told, so its UI
     * gets no failure signal from here.
     */
    override fun onFailure(e: Exception) {
        scope.cancel()
        if (UpdateManagerV2.isUpdating) {
            UpdateManagerV2.isUpdating = false
        }
        UpdateManagerV2.logger.error("update download failed", e)
    }

    /**
     * Progress values pass through unchanged and do not cancel the scope.
     */
    override fun onProgress(progress: Int) {
        listener?.onProgress(progress)
        UpdateManagerV2.logger.debug("update progress = {}", progress)
    }
}
