/*
 * Receives download lifecycle callbacks. Start and finish each log the current count from
 * CleanStatsHelper.countUninstalledDownloads, and only a finished download is forwarded to
 * AppEventHub as APP_DOWNLOAD; pause and failure do nothing.
 */
package app.quavirix

import android.content.Context
import app.clean.stats.CleanStatsHelper
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.download.DownloadTask

class DownloadEventListener : DownloadEvent.DownloadListener2 {
    override fun onDownloadStart(context: Context, downloadTask: DownloadTask) {
        AppEventHub.logger.info("开始下载, 下载完成的的数量: ${CleanStatsHelper.countUninstalledDownloads()}")
    }

    override fun onDownloadPaused(context: Context, downloadTask: DownloadTask) {

    }

    override fun onDownloadFinished(context: Context, downloadTask: DownloadTask) {
        AppEventHub.logger.info("下载完成. 下载完成的的数量: ${CleanStatsHelper.countUninstalledDownloads()}")
        AppEventHub.dispatch(AppEventType.APP_DOWNLOAD)
    }

    override fun onDownloadFailed(context: Context, downloadTask: DownloadTask) {

    }
}
