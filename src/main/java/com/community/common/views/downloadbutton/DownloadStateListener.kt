/*
 * Keeps a download button in step with download task events. Each callback first drops tasks that
 * matchesDownloadTask rejects and snapshots the button's state with copy. It then updates the task
 * reference where needed and passes the snapshot to refreshState, so the old and new states can be
 * compared.
 */
package com.community.common.views.downloadbutton

import android.content.Context
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.download.DownloadTask

class DownloadStateListener(private val button: CommunityDownloadButton) :
    DownloadEvent.DownloadListener2 {

    override fun onDownloadStarted(context: Context?, task: DownloadTask?) {
        if (!CommunityDownloadButton.matchesDownloadTask(task, button)) return
        CommunityDownloadButton.LOG.info("download started: ${button.attachedPackageName}, taskPackage: ${task?.simpleDisplayInfo?.packageName}")
        // The copy must be taken before the task is assigned, or the old state would already hold
        // the new task.
        val oldState = button.state.copy()
        button.state.taskInfo.task = task
        button.refreshState(oldState, false)
    }

    override fun onDownloadRemoved(context: Context?, task: DownloadTask?) {
        if (!CommunityDownloadButton.matchesDownloadTask(task, button)) return
        CommunityDownloadButton.LOG.info("download removed: ${button.attachedPackageName}, taskPackage: ${task?.simpleDisplayInfo?.packageName}")
        val oldState = button.state.copy()
        button.state.taskInfo.task = null
        button.refreshState(oldState, false)
    }

    override fun onDownloadFinished(context: Context?, task: DownloadTask?) {
        if (!CommunityDownloadButton.matchesDownloadTask(task, button)) return
        CommunityDownloadButton.LOG.info("download finished: ${button.attachedPackageName}, taskPackage: ${task?.simpleDisplayInfo?.packageName}")
        // The task reference is left unchanged, and the refresh runs from a copy of the current
        // state.
        button.refreshState(button.state.copy(), false)
    }

    override fun onDownloadTaskChanged(context: Context?, task: DownloadTask?) {
        if (!CommunityDownloadButton.matchesDownloadTask(task, button)) return
        val oldState = button.state.copy()
        button.state.taskInfo.task = task
        button.refreshState(oldState, false)
    }
}
