/*
 * Drives the update dialog during and after a download. Progress goes straight to showProgress. On
 * success it tracks download complete, install start and install complete with
 * UpdateManagerV2.reportParams around the XInstallerManager install. For update-v2 dialogs it then
 * sends an event_upload_v2 request and tracks report success.
 */
package com.synetix.components.clientupdatev2

import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppBackgroundMonitor
import com.brilatia.components.xinstaller.XInstallerManager
import com.community.application.CommunityApplicationLike
import com.community.common.updateV2.UpdateManagerV2
import com.google.android.gms.internal.ads.Md5Utils
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.EventUploadReqV2
import components.HttpClient2
import java.io.File

class UpdateInstallListener(
    private val activity: UpdateDialogActivity,
    private val dataInfo: DataInfo
) : UpdateDialogActivity.DownloadProgressListener {

    override fun onProgress(progress: Int) {
        activity.showProgress(progress)
    }

    override fun onSuccess() {
        DatongTracker.trackEvent(
            "first_open_update_v2_download_complete",
            UpdateManagerV2.reportParams
        )
        // The result of Md5Utils.b for the downloaded file is taken before installing and is sent
        // as md5 below; a null filePath passes null instead of a File.
        val md5 = Md5Utils.b(dataInfo.filePath?.let { File(it) })

        DatongTracker.trackEvent(
            "first_open_update_v2_install_start",
            UpdateManagerV2.reportParams
        )

        XInstallerManager.install(
            if (!AppBackgroundMonitor.isBackground) CommunityApplicationLike.getContext() else activity,
            dataInfo.filePath ?: "",
            "unknown",
            "UpdateManagerV2"
        )
        DatongTracker.trackEvent(
            "first_open_update_v2_install_complete",
            UpdateManagerV2.reportParams
        )

        if (activity.isUpdateV2) {
            // A missing bundle, or one without task_id, gives 0; e.g. 123 is sent as "123".
            val updateV2TaskId = activity.updateV2Bundle?.getLong("task_id") ?: 0L
            val eventV2Req = EventUploadReqV2().apply {
                // Event type 2 with result 0 is sent for a completed install.
                eventType = 2
                eventResult = 0
                taskId = updateV2TaskId.toString()
                this.md5 = md5!!
            }
            val subCmd = "event_upload_v2"
            val requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.command = subCmd
            requestBuilder.body = eventV2Req
            // No response or failure handler is set, and report success is tracked as soon as
            // execute returns.
            requestBuilder.execute()
            DatongTracker.trackEvent(
                "first_open_update_v2_report_success",
                UpdateManagerV2.reportParams
            )
        }
    }
}
