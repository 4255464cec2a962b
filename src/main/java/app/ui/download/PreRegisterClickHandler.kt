/*
 * Turns a click on a pre-register download button into the action its current state calls for:
 * opening, installing, downloading, stopping, resuming, updating, or toggling pre-registration
 * through a dialog. The caller must set state before clicks. Each click then reads the app detail
 * and stat info from that state, attaches a stats map to the button as element params, and runs
 * one branch of the state switch. Several branches also report a named tracking event built from
 * the same data. The pre-register branch hands this handler to PreRegisterDialogCallback so the
 * dialog result can update the same button.
 */
package app.ui.download

import android.content.Context
import android.view.View
import app.booster.task.AppUtils
import app.globals.ActivityStack
import app.listeners.ThrottledClickListener
import app.patch.PatchTaskState
import app.report.DownloadStatReporter
import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.brilatia.aegon.widgets.button.download.DownloadButtonInfo
import com.brilatia.aegon.widgets.button.download.PreRegisterDownloadButton
import params.SearchParams

/**
 * Handles clicks on a PreRegisterDownloadButton according to the button's current state.
 */
open class PreRegisterClickHandler(
    val context: Context,
    val button: PreRegisterDownloadButton): ThrottledClickListener() {

    /**
     * Current click info for the button; while null, clicks do nothing and createClickEvent
     * returns null.
     */
    var state: DownloadButtonInfo? = null

    override fun createClickEvent(): SearchParams? {
        return state?.callback
    }

    override fun onViewClicked(view: View) {
        // Without state or detail info the click is dropped before any stats are attached or any
        // action runs.
        val clickState = state ?: return
        val downloadState = clickState.clickState
        val task = clickState.task

        val detailInfo = clickState.detailInfo ?: return
        val packageName = detailInfo.packageName
        val versionCode = detailInfo.versionCode.toLong()
        val versionId = detailInfo.versionId
        val statInfo = clickState.statInfo
        val stats = DownloadStatReporter.buildAppDetailStats(detailInfo, statInfo)

        // Set on every handled click before the branch runs, including states that reach the empty
        // else branch.
        DatongTracker.setElementParams(button, stats)

        when(downloadState) {
            ClickState.OPEN -> {
                AppUtils.launchApp(context, packageName)
                // AppSuccessOpen is reported only when the download manager still has a task for
                // this versionId; a launch with no such task reports nothing.
                if (DownloadManager.getInstance(context).getTaskByVersionId(versionId) != null) {
                    val openStats = DownloadStatReporter.buildAppDetailStats(detailInfo, statInfo)
                    DatongTracker.reportEvent(
                        "AppSuccessOpen", button, openStats, null
                    )
                }
            }
            ClickState.INSTALL -> {
                // Needs both a task and a passing canInstall check; otherwise the click has no
                // effect.
                if (task != null && AssetFileManager.canInstall(context, task)) {
                    AssetFileManager.install(
                        context,
                        task.downloadFilePath,
                        "OnTMAClick"
                    )
                }
            }
            ClickState.NORMAL_DOWNLOAD -> {
                // NORMAL_DOWNLOAD, RESUME and AppUpdate make the same installApp call with a fresh
                // PatchTaskState carrying statInfo; only this branch also reports
                // AppClickToDownload.
                val state = PatchTaskState.create().apply {
                    this.statInfo = statInfo
                }
                AppUtils.installApp(
                    context, detailInfo, null, 0,
                    false, state, true, true,
                    true, null
                )
                val installStats = DownloadStatReporter.buildAppDetailStats(detailInfo, statInfo)
                DatongTracker.reportEvent(
                    "AppClickToDownload", button, installStats, null
                )
            }
            ClickState.STOP -> {
                if (task != null) {
                    // Stops by the task's asset; a STOP click with no task does nothing.
                    DownloadManager.getInstance(context).stopTask(task.asset)
                }
            }
            ClickState.RESUME -> {
                val state = PatchTaskState.create().apply {
                    this.statInfo = statInfo
                }
                AppUtils.installApp(
                    context, detailInfo, null, 0,
                    false, state, true, true,
                    true, null
                )
            }
            ClickState.AppUpdate -> {
                val state = PatchTaskState.create().apply {
                    this.statInfo = statInfo
                }
                AppUtils.installApp(
                    context, detailInfo, null, 0,
                    false, state, true, true,
                    true, null
                )
            }
            ClickState.PreRegister -> {
                // The dialog needs the top activity; with none, no dialog is shown but the click
                // is still reported below.
                val currentActivity = ActivityStack.getInstance().getTopActivity()
                if (currentActivity != null) {
                    RegisterAppUtils.getInstance().preRegister(
                        currentActivity,
                        detailInfo,
                        PreRegisterDialogCallback(
                            currentActivity,
                            detailInfo,
                            this@PreRegisterClickHandler,
                            statInfo,
                            view,
                        )
                    )
                }

                // isPreRegister is read here as the meaning of the click: true means it cancels a
                // registration, false means it registers, and the register report is tagged with
                // register_source "0".
                if (detailInfo.isPreRegister) {
                    val cancelStats = DownloadStatReporter.buildAppDetailStats(detailInfo, statInfo)
                    DatongTracker.reportEvent(
                        "AppClickToCancelPreRegist", button, cancelStats, null
                    )
                } else {
                    val preRegisterStats = DownloadStatReporter.buildAppDetailStats(detailInfo, statInfo)
                    preRegisterStats["register_source"] = "0"

                    DatongTracker.reportEvent(
                        "AppClickToPreRegist", button, preRegisterStats, null
                    )
                }
            }
            else -> {}
        }
    }
}
