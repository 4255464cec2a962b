/*
 * Click handler for an app's update button. It fills the button's stat info and reports the click
 * either as a recommend click or as ad tracking. It then builds a PatchTaskState, adding
 * diff-patch info when the update is still valid and the button holds an update result. The task
 * goes to AppUtils.installApp with a DownloadButtonCallback bound to the button and context.
 * Afterwards it records an AI headline event, reports "AppClickToUpdate", sends the download
 * report and logs a page visit with the same task. The click tracker's before and after calls
 * bracket all of it.
 */
package com.brilatia.aegon.download

import android.view.View
import app.analytics.AiHeadlineTracker
import app.booster.task.AppUtils
import com.brilatia.aegon.apkpatch.PatchUpdateInfo
import com.brilatia.aegon.cms.event.RecommendClickStatusEvent
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.community.application.CommunityApplicationLike
import app.globals.ActivityStack
import app.patch.PatchTaskState
import app.patchupdate.DownloadStats
import app.patchupdate.PatchUpdateManager
import app.patchupdate.PatchUpdateType
import app.report.DownloadStatReporter
import app.singleton.SingletonHolder
import tracking.ClickTracker

class UpdateClickListener(
    private val downloadButton: DownloadButton,
    private val appDetailInfo: AppDetailInfo,
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.Holder.instance.beforeViewClick(v)
        SingletonHolder.Provider.getInstance()
        // Falls back to the application context when no activity is on the stack.
        val context = (ActivityStack.getInstance().getTopActivity()
            ?: CommunityApplicationLike.getContext())
        val dtStatInfo: DTStatInfo = DownloadButton.obtainDtStatInfo(downloadButton)
        dtStatInfo.downloadId = DownloadButton.getDownloadKey(downloadButton, appDetailInfo)
        // SECOND_COMMENT buttons broadcast a recommend click in place of ad tracking.
        if (downloadButton.buttonStyle == DownloadButton.ButtonStyle.SECOND_COMMENT) {
            RecommendClickStatusEvent.broadcastClick(
                context,
                appDetailInfo.packageName
            )
        } else {
            DownloadButton.trackAd(downloadButton, appDetailInfo)
        }
        val task = PatchTaskState.create()
        val statInfo: DTStatInfo = DownloadButton.obtainDtStatInfo(downloadButton)
        // Flags the stats as an update and records "1" or "0" for whether the app is split into
        // APKs.
        statInfo.isUpdate = 1
        if (appDetailInfo != null) {
            statInfo.isApks = if (appDetailInfo.isAPKs
                )
                "1" else "0"
        }
        // Diff-patch info is attached only when the update is still valid and a result exists. An
        // invalid update clears the stored result, so later clicks cannot use it.
        if (PatchUpdateManager.getInstance().isUpdateValid(appDetailInfo)) {
            if (downloadButton.updateResult != null) {
                statInfo.isPatchUpdate = PatchUpdateType.DIFF_UPDATE.ordinal
                task.patchInfo = PatchUpdateInfo.fromUpdateResult(downloadButton.updateResult)
            }
        } else {
            downloadButton.updateResult = null
        }
        task.statInfo = statInfo
        // The task's isCancelled and errorCode fields are filled from the button's isNewTask and
        // sourceType.
        task.isCancelled = downloadButton.isNewTask
        task.errorCode = downloadButton.sourceType
        AppUtils.installApp(
            context,
            appDetailInfo,
            DownloadButtonCallback(downloadButton, context),
            0,
            false, task, true, true, true, null
        )
        AiHeadlineTracker.trackAiHeadlineEvent(
            context, appDetailInfo.aiHeadlineInfo,
            7
        )
        val data = DownloadStatReporter.buildAppDetailStats(
            appDetailInfo,
            DownloadButton.obtainDtStatInfo(downloadButton)
        )
        // Marks the click source as "3", separate from the 5 used for pre-registration clicks.
        data["open_install_params"] = "3"
        if (v != null) {
            DownloadStatReporter.reportView(v, "AppClickToUpdate", data)
        }
        val downloadStats = DownloadStats.Provider.getInstance()
        downloadStats.downloadReport(appDetailInfo)
        // Gets the same task that was handed to installApp, so the visit record sees its stat and
        // patch info.
        downloadButton.reportPageVisit(appDetailInfo, task)
        ClickTracker.Holder.instance.afterViewClick(v)
    }
}
