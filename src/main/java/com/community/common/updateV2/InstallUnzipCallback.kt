/*
 * Handles the shell builder's unzip result for an update that installs without a full upgrade. On
 * success it records completion, reports the MD5 of the file at filePath with taskId through an
 * event_upload_v2 request, and then opens PostInstallActivity on the main looper. Both outcomes
 * end by clearing UpdateManagerV2.isUpdating.
 */
package com.community.common.updateV2

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.ads.Md5Utils
import com.tencent.crabshell.builder.ShellBuilderService
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.EventUploadReqV2
import com.brilatia.aegon.utils.AppBackgroundMonitor
import java.io.File

/**
 * Handles the result of unzipping the downloaded update package.
 */
class InstallUnzipCallback(private val taskId: String, private val filePath: String) :
    ShellBuilderService.UnZipCallBack {
    /**
     * Steps run in a fixed order: tracking, upload, activity launch, then clearing the flag. If
     * any earlier step throws, every later step is skipped, including the reset of isUpdating.
     */
    override fun unZipSuccess() {
        DatongTracker.trackEvent(
            "first_open_update_v2_install_complete", UpdateManagerV2.reportParams
        )

        val application = CommunityApplicationLike.getApplication()
        UpdateManagerV2.logger.info("免升级安装,解压成功")
        val file = File(filePath)
        val md5 = Md5Utils.b(file)
        UpdateManagerV2.logger.info("report crab md5 = $md5")
        val eventUploadV2 = EventUploadReqV2()
        eventUploadV2.eventType = 2
        eventUploadV2.eventResult = 0
        eventUploadV2.taskId = taskId
        // A null from Md5Utils.b throws here, so that file gets no upload event and no
        // PostInstallActivity launch.
        eventUploadV2.md5 = md5!!
        val builder = EventCardFactory.requestBuilder("event_upload_v2", "command")
        builder.command = "event_upload_v2"
        builder.body = eventUploadV2
        builder.execute()
        // Tracked as soon as execute() returns; no response is inspected here.
        DatongTracker.trackEvent(
            "first_open_update_v2_report_success", UpdateManagerV2.reportParams
        )

        // In the background the launch is delayed by 1000 ms; in the foreground it is posted with
        // no delay. Both branches build the same intent.
        if (AppBackgroundMonitor.isBackground) {
            Handler(Looper.getMainLooper()).postDelayed({
                Intent().apply {
                    setClassName(
                        application, "com.community.activity.PostInstallActivity"
                    )
                    setAction(Intent.ACTION_VIEW)
                    addCategory(Intent.CATEGORY_DEFAULT)
                    // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on the
                    // application context rather than on an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_FROM_BACKGROUND)
                    application.startActivity(this)
                }
            }, 1000)
        } else {
            Handler(Looper.getMainLooper()).post {
                Intent().apply {
                    setClassName(application, "com.community.activity.PostInstallActivity")
                    setAction(Intent.ACTION_VIEW)
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_FROM_BACKGROUND)
                    application.startActivity(this)
                }
            }
        }
        // This runs synchronously, so the flag is already cleared before the posted activity
        // launch executes.
        if (UpdateManagerV2.isUpdating) {
            UpdateManagerV2.isUpdating = false
        }
    }

    /**
     * Logs, tracks and clears the updating flag; nothing is uploaded and no activity is started.
     */
    override fun unZipFail() {
        val application = CommunityApplicationLike.getApplication()
        UpdateManagerV2.logger.info("免升级安装,解压失败")
        DatongTracker.trackEvent(
            "first_open_update_v2_install_fail_unzip", UpdateManagerV2.reportParams
        )
        if (UpdateManagerV2.isUpdating) {
            UpdateManagerV2.isUpdating = false
        }
    }
}
