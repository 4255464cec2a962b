/*
 * Starts installs for each recommended app that is still in selectedPackages, walking categories
 * and their apps in list order. For each such app it rebuilds the app's detail and fills a
 * DTStatInfo for reporting. It stores that info in a new PatchTaskState and passes both to
 * AppUtils.installApp. When recommendAppList is null nothing happens.
 */
package dialogs

import app.booster.task.AppUtils
import com.synetix.components.clientupdatev2.UpdateCardFactory
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.DownloadIdUtils
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.community.application.CommunityApplicationLike
import app.patch.PatchTaskState

class InstallAppsReportTask : Runnable {
    override fun run() {
        RecommendInstallHelper.recommendAppList?.forEach { category ->
            category.installApps.forEach { installApp ->
                if (installApp.packageName in RecommendInstallHelper.selectedPackages) {
                    // appInfo is turned into an AppDetailInfo by a JSON round trip; detail is
                    // treated as nullable below.
                    val detail = JsonUtils.fromJsonSafely(
                        JsonUtils.getGson(),
                        JsonUtils.toJsonSafely(JsonUtils.getGson(), installApp.appInfo),
                        AppDetailInfoProtos.AppDetailInfo::class.java
                    )
                    val taskState = PatchTaskState.create()
                    val statInfo = DTStatInfo()
                    val appId = AppUtils.getAppIdForButton(detail, null, DownloadButton.DownloadButtonState.DEFAULT)
                    statInfo.appId = appId
                    // 按是否老用户欢迎流程区分上报场景
                    statInfo.scene =
                        if (RecommendInstallHelper.isOldWelcome) 6144L else 6162L
                    statInfo.downloadId = DownloadIdUtils.getDownloadId(appId, detail)
                    statInfo.modelType = 1131
                    statInfo.moduleName = "essential_softwares"
                    statInfo.reportElement = "all_install_button"
                    statInfo.isUpdate = 0
                    statInfo.recommendId = installApp.recommendId
                    statInfo.adType = DTReportUtils.convertModelType(installApp.adSourceType)
                    // isApks stays unset when detail is null.
                    detail?.let {
                        statInfo.isApks = if (it.isAPKs) "1" else "0"
                    }
                    UpdateCardFactory.logInfo("开始下载: ", installApp.packageName, RecommendInstallHelper.logger)
                    taskState.statInfo = statInfo
                    AppUtils.installApp(
                        CommunityApplicationLike.getContext(), detail, null, 0,
                        false, taskState, true, true, true, null
                    )
                    // Pauses 200 ms after each install call. Five selected apps therefore keep the
                    // running thread busy for at least one second.
                    Thread.sleep(200)
                }
            }
        }
    }
}
