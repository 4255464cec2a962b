/*
 * Completes one of two asynchronous flows, picked by the type field. Type 0 turns a network
 * response into an app detail and shows a download dialog over the top activity. Any other type
 * applies a pre-registration result to the payload's app detail. It then reports the stats,
 * notifies PreRegisterAutoDownloadUtil and refreshes the download button's view model. The three
 * untyped fields change meaning with the type, so callers must pass the matching kinds.
 */
package com.brilatia.aegon.main.launcher

import android.view.View
import app.detail2.AppDetailDownloadBtnViewModel
import app.globals.ActivityStack
import app.report.DownloadStatReporter
import app.ui.download2.DialogUtils
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.utils.autodownload.PreRegisterAutoDownloadUtil
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import com.tencent.trpcprotocol.projecta.common.telegram_enter.nano.TelegramEnter
import components.NetResponse

class LauncherCallback(
    private val type: Int, // 0=telegram 详情结果, 其他=预约结果
    private val payload: MessageNano?, // TelegramEnter 或 AppDetailInfo
    private val target: Any?, // reason 或 activity
    private val callback: Any? // 回调 或 AppDetailDownloadBtnViewModel
) : Function1<Any?, Unit> {
    override fun invoke(response: Any?) {
        // For type 0, payload must be a TelegramEnter, target a String and callback a Function0.
        // Otherwise payload must be an AppDetailInfo, target an AppDetailV2Activity and callback
        // an AppDetailDownloadBtnViewModel, or the casts below throw ClassCastException.
        when (type) {
            0 -> {
                val netResponse = response as NetResponse<GetAppDetailV1Rsp>
                val gson = JsonUtils.getGson()
                // The body's appDetail is converted into AppDetailInfoProtos.AppDetailInfo by
                // writing it to JSON and parsing it back, so fields carry over only where the JSON
                // names match.
                val appDetail = JsonUtils.fromJsonSafely(
                    gson,
                    JsonUtils.toJsonSafely(
                        JsonUtils.getGson(),
                        netResponse.body?.appDetail
                    ),
                    AppDetailInfoProtos.AppDetailInfo::class.java
                )
                if (appDetail == null) {
                    LogHolder.logger.info("get telegram detail failed, appDetail is null")
                    return
                }
                // The dialog is attached to whatever activity is on top at response time, not the
                // one that sent the request.
                val activity = ActivityStack.getInstance().getTopActivity()
                if (activity == null) {
                    LogHolder.logger.info("show telegram download dialog failed, activity is null")
                    return
                }
                DialogUtils.showTelegramDialog(
                    activity,
                    appDetail,
                    payload as TelegramEnter,
                    0L,
                    target as String,
                    (callback as Function0<Unit>)
                )
            }

            else -> {
                val result = response as Int
                // A result of -1 leaves the detail unchanged. A result of 1 marks the app
                // registered, and any other value marks it not registered.
                if (result == -1) {
                    return
                }

                val isConfirmed = result == 1

                val appDetailInfo = payload as AppDetailInfoProtos.AppDetailInfo
                appDetailInfo.isPreRegister = isConfirmed
                // The count goes up by one when confirmed and down by one otherwise, e.g. 10 becomes 11 or 9.
                appDetailInfo.preRegisterInfo?.preRegisterCount = appDetailInfo.preRegisterInfo.preRegisterCount + if (isConfirmed) 1 else -1

                val extraMap = DownloadStatReporter.buildAppDetailStats(appDetailInfo, null)
                // Added after the stats map is built so this source tag goes into the report.
                extraMap["register_source"] = "1"

                val downloadButton = (target as AppDetailV2Activity).findViewById<View?>(R.id.app_detail_v2_download_button)

                DownloadStatReporter.reportPreRegist(downloadButton, extraMap)

                PreRegisterAutoDownloadUtil.onPackageAdded(appDetailInfo.packageName)

                (callback as AppDetailDownloadBtnViewModel).refreshView.invoke()
            }
        }
    }

}
