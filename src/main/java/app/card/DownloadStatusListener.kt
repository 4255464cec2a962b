/*
 * Reacts to download status changes for the app shown in an OmtAppBarView by showing the
 * OmtManager panel in the card's grandparent container. The progress, success and failure
 * callbacks do nothing.
 */
package app.card

import android.content.Context
import android.view.ViewGroup
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.app.newcard.omt.OmtManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.utils.AppLogger
import kotlin.jvm.internal.Ref

class DownloadStatusListener(
    private val holder: OmtAppBarView,
    private val cardView: OmtAppBarView,
    private val context: Context,
    private val cardPosition: Ref.ObjectRef<Int?>
) :
    DownloadEvent.DownloadListener2 {
    /**
     * 下载状态
     */
    override fun onDownloadStatusChanged(context: Context, downloadTask: DownloadTask) {
        AppLogger.log()
        var isMatch = false
        val appInfo = holder.appInfo
        downloadTask.let { task ->
            task.statInfo?.let {
                // A match needs non-null statInfo and equal package names; otherwise the method
                // returns before touching OmtManager.
                isMatch = appInfo?.packageName ==
                        task.simpleDisplayInfo.packageName.apply {
                            AppLogger.log()
                            AppLogger.log()
                        }
            }
        }
        if (!isMatch) {
            return
        }
        val cardContainer = cardView.parent?.parent as? ViewGroup?
        OmtManager.getInstance().let {
            it.setContext(this.context)
            // The position is read from the shared reference when the event arrives, not at
            // construction, so later writes to it are seen.
            it.show(cardContainer, holder.omtHolderView, cardPosition.element!!.toInt())
        }
    }

    override fun onDownloadProgress(context: Context, downloadTask: DownloadTask) {

    }

    override fun onDownloadSuccess(context: Context, downloadTask: DownloadTask) {

    }

    override fun onDownloadFailed(context: Context, downloadTask: DownloadTask) {

    }
}
