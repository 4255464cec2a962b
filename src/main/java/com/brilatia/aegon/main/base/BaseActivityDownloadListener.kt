/*
 * Relays download events to the BaseActivity it was built with. Start, pause and failure events
 * all go to BaseActivity.updateHDownloadStatus. Progress events touch the activity's
 * picture-in-picture view only when the event's task has the same file path as DownloadManager's
 * current task. Even then, the dialog must be showing and the view must not be disabled.
 */
package com.brilatia.aegon.main.base

import android.content.Context
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.google.firebase.b_2

class BaseActivityDownloadListener(val activity: BaseActivity) :
    DownloadEvent.DownloadListener2 {

    override fun onDownloadStarted(context: Context, downloadTask: DownloadTask) {
        BaseActivity.updateHDownloadStatus(activity, downloadTask)
    }

    override fun onDownloadPaused(context: Context, downloadTask: DownloadTask) {
        BaseActivity.updateHDownloadStatus(activity, downloadTask)
    }

    override fun onDownloadFailed(context: Context, downloadTask: DownloadTask) {
        BaseActivity.updateHDownloadStatus(activity, downloadTask)
    }

    override fun onDownloadProgress(context: Context, downloadTask: DownloadTask) {
        val downloadTaskV2 = DownloadManager.getInstance(activity).getCurrentTask()
        // Displayed values come from the manager's current task, not from the callback argument;
        // toInt drops any fraction, so 42.9 shows as 42%.
        if (downloadTaskV2 != null && downloadTask.downloadFilePath == downloadTaskV2.downloadFilePath) {
            if (activity.deskTopDialog.isShowing && !activity.pictureInPictureDownloadingView.disabled) {
                activity.pictureInPictureDownloadingView.progressBar.progress = downloadTaskV2.getDownloadPercent().toInt()
                activity.pictureInPictureDownloadingView.percentText.text = "${downloadTaskV2.getDownloadPercent().toInt()}%"
                activity.pictureInPictureDownloadingView.detailContainer.text =
                    b_2.f(downloadTaskV2.realTimeDownloadSpeed)
            }
        }
    }
}
