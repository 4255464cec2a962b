/*
 * Adapts all four download event callbacks to the single BaseDownloadView.onDownloadTask hook and
 * drops the context argument, so a view handles every event kind the same way. It holds the view
 * strongly until the view clears the receiver's listener in onDestroy.
 */
package app.ui.download

import android.content.Context
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.download.DownloadTask

class DownloadEventForwarder(
    private val view: BaseDownloadView
) : DownloadEvent.DownloadListener2 {

    override fun onDownloadEventOne(context: Context, downloadTask: DownloadTask) {
        view.onDownloadTask(downloadTask)
    }

    override fun onDownloadEventTwo(context: Context, downloadTask: DownloadTask) {
        view.onDownloadTask(downloadTask)
    }

    override fun onDownloadEventThree(context: Context, downloadTask: DownloadTask) {
        view.onDownloadTask(downloadTask)
    }

    override fun onDownloadEventFour(context: Context, downloadTask: DownloadTask) {
        view.onDownloadTask(downloadTask)
    }
}
