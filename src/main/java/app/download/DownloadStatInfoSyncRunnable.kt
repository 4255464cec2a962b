/*
 * Copies the stat info of a canceled download onto the button when that info's scene is 6007 or
 * 6008. Without a task, it looks the task up in DownloadManager by the button's dtStatInfo.appId.
 * A task that is not canceled, has no stat info or has another scene leaves the button unchanged.
 */
package app.download

import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.community.common.views.downloadbutton.CommunityDownloadButton

class DownloadStatInfoSyncRunnable(
    private val downloadTask: DownloadTask?,
    private val button: CommunityDownloadButton
) : Runnable {

    override fun run() {
        val task = downloadTask
        if (task == null) {
            val taskByPackageName = DownloadManager.getInstance(button.context).getTask(button.dtStatInfo.appId)
            if (taskByPackageName != null && taskByPackageName.isCanceled) {
                val statInfo = taskByPackageName.statInfo ?: return
                val scene = statInfo.scene
                if (scene == 6007L
                    || scene == 6008L
                ) {
                    button.dtStatInfo = statInfo
                }
            }
        } else if (task.isCanceled) {
            val statInfo = task.statInfo ?: return
            when (statInfo.scene) {
                6007L -> button.dtStatInfo = statInfo
                6008L -> button.dtStatInfo = statInfo
            }
        }
    }
}
