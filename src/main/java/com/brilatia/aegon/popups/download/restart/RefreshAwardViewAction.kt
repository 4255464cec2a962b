/*
 * Handles the popup click for the award case. It restarts canceled award-app tasks first, then
 * canceled business tasks that are not award apps. It then reports the click and closes the
 * tooltip.
 */
package com.brilatia.aegon.popups.download.restart

import android.content.Context
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import kotlinx.coroutines.CoroutineScope
import report3.ReportHelper

/**
 * 改变任务statInfo中popType为balloon_tooltips
 * 先重新开始已取消的奖励应用任务，再重新开始其余商业应用任务，
 * 上报点击后关闭弹窗
 */
internal fun CoroutineScope.refreshAwardView(
    canceledTask: List<DownloadTask>,
    reportParams: Map<String, String>,
    popupState: PopupState,
    context: Context
) {
    canceledTask.filter {
        it.isAwardApp()
    }.forEach {
        it.statInfo.popType = "balloon_tooltips"
        DownloadManager.restartTask(context, it, false)
    }
    // The !isAwardApp check keeps tasks already restarted by the loop above from being restarted a
    // second time.
    canceledTask.filter {
        it.isBusinessApp() && !it.isAwardApp()
    }.forEach {
        it.statInfo.popType = "balloon_tooltips"
        DownloadManager.restartTask(context, it, false)
    }
    ReportHelper.reportPopClick(reportParams,true)
    popupState.popupWindow?.dismiss()
    // With the reference cleared, a later popupWindow?.dismiss() on this state does nothing.
    popupState.popupWindow = null
}
