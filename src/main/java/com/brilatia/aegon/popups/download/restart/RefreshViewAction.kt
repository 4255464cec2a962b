/*
 * Handles the popup click without the award step. It restarts every canceled business task with
 * the balloon_tooltips pop type, reports the click and dismisses the tooltip.
 */
package com.brilatia.aegon.popups.download.restart

import android.content.Context
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import kotlinx.coroutines.CoroutineScope
import report3.ReportHelper

/**
 * 改变任务statInfo中popType为balloon_tooltips
 * 重新开始已取消的商业应用任务，上报点击后关闭弹窗
 */
internal fun CoroutineScope.refreshView(
    canceledTask: List<DownloadTask>,
    reportParams: Map<String, String>,
    popupState: PopupState,
    context: Context
) {
    canceledTask.filter {
        it.isBusinessApp()
    }.forEach {
        it.statInfo.popType = "balloon_tooltips"
        DownloadManager.restartTask(context, it, false)
    }
    // Passes false here, where refreshAwardView passes true with the same parameters.
    ReportHelper.reportPopClick(reportParams,false)
    popupState.popupWindow?.dismiss()
    popupState.popupWindow = null
}
