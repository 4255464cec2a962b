/*
 * Receives install flow callbacks for one button. When a task is ready, it is validated and logged
 * for analytics. When the install finishes, the result sets the button's enabled flag and redraws
 * the button against a prior snapshot.
 */
package com.community.common.views.downloadbutton

import android.content.Context
import android.util.Log
import com.brilatia.aegon.db.table.QDDownloadTaskInternal
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.DownloadTaskUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import app.booster.task.AppUtils
import app.download.DownloadState
class InstallStateListener(
    private val button: CommunityDownloadButton,
    private val context: Context
) : AppUtils.InstallCallback {
    override fun onTaskReady(downloadTask: DownloadTask?) {
        // The task is validated before the analytics Start event is logged.
        DownloadTaskUtils.validateTaskAsset(downloadTask)
        AnalyticsUtils.logDownloadEvent(context, "Start", downloadTask)
        Log.i("DownloadButton", "onStartDownload: ")
    }

    override fun onAppDetail(info: AppDetailInfoProtos.AppDetailInfo?) {
    }

    override fun onInstallFinished(enable: Boolean) {
        val oldState = button.state.copy()
        // A disabled result also moves the download status to Loading, while an enabled result
        // leaves the status unchanged.
        if (!enable) {
            button.state.downloadStatus = DownloadState.Loading
        }
        button.isEnabled = enable
        button.updateViewState(oldState)
        Log.i("DownloadButton", "onInstallViewEnabled:  $enable")
    }

    override fun onDownloadSuccess(downloadTask: QDDownloadTaskInternal?) {
        Log.i("DownloadButton", "onStartInstall: ")
    }

    override fun onMessage(errorCode: String?, errorMessage: String?) {
        // 无需处理
    }
}
