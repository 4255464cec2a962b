/*
 * Restarts a download task from its button. It flags the task's stat info as a retry, restarts the
 * task through DownloadManager, checks its asset, logs a Restart event and passes the task back to
 * the button, with the button as view. Unlike the continue path, it requests no preapproval.
 */
package app.download

import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.DownloadCompletionHelper
import com.community.common.views.downloadbutton.CommunityDownloadButton

class RestartDownloadRunnable(private val task: DownloadTask, private val button: CommunityDownloadButton) :
    Runnable {
    override fun run() {
        val dt = task
        dt.statInfo?.isRetryDownload = 1
        DownloadManager.startDownload(button.context, dt, true)
        DownloadCompletionHelper.validateTaskAsset(dt)
        AnalyticsUtils.logDownloadEvent(button.context, "Restart", dt)
        button.runOnBackground(button.context, button, dt, null)
    }
}
