/*
 * Install callback for one app on the exploration queue view: a ready task shows the host's
 * start-download tip for that app, and a finished download hides that tip again, while the detail,
 * message and install-finished events are ignored.
 */
package com.brilatia.aegon.exploration.page

import androidx.core.view.isVisible
import com.brilatia.aegon.db.table.QDDownloadTaskInternal
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import app.booster.task.AppUtils

class DownloadStateCallback(
    private val host: ExplorationQueueView,
    private val appInfo: AppDetailInfo,
) : AppUtils.InstallCallback {
    override fun onTaskReady(task: DownloadTask?) {
        ExplorationQueueView.showStartDownloadTip(host, appInfo)
    }

    override fun onAppDetail(appDetail: AppDetailInfoProtos.AppDetailInfo?) {
    }

    override fun onDownloadSuccess(task: QDDownloadTaskInternal?) {
        host.startDownloadTipView.isVisible = false
    }

    override fun onMessage(first: String?, second: String?) {
    }

    override fun onInstallFinished(installed: Boolean) {
    }
}
