/*
 * Handles the response of an app-detail request: it records the request cost, checks the response,
 * converts its app detail, applies ad and stat settings, and posts a dialog runnable to the main
 * thread. Each failed check calls AppUtils.reportDetailError and returns, so one invocation yields
 * at most one error report or one posted dialog. The reporter's statInfo is read and written back
 * here before the same reporter goes to the dialog.
 */
package app.booster.task

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.ads2.NativeAdUtils
import app.card.factory.AppListCardFactory
import app.patch.PatchTaskState
import app.report.event.UnitedTechEventReporter
import app.util2.GsonUtils
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.AssetInfoProtos
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Req
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.StayPopUp
import components.NetResponse

class AppDetailHandler(
    val startTime: Long,
    val request: GetAppDetailV1Req?,
    val context: Context?,
    val callback: AppUtils.InstallCallback?,
    val reporter: PatchTaskState,
    val extras: LinkedHashMap<String, NativeAdUtils>,
    val position: Int,
    val enabledFlag: Boolean,
    val popupEnabled: Boolean?,
    val appDetail: AppDetailInfoProtos.AppDetailInfo?
) : Function1<NetResponse<GetAppDetailV1Rsp?>?, Unit> {
    override fun invoke(p1 : NetResponse<GetAppDetailV1Rsp?>?) {
        // The response must not be null; a null argument throws here, before any cost is recorded.
        val response: NetResponse<GetAppDetailV1Rsp?> = p1!!
        val body: GetAppDetailV1Rsp? = response.body
        // Cost is recorded before any check, so failed responses are counted too.
        UnitedTechEventReporter.reportPageRequestCost(
            3,
            0,
            AppListCardFactory.appendAndBuild(StringBuilder(), response.code, ""),
            startTime
        )
        // Any of these four conditions counts as a failure, and the report then carries the
        // appDetail given to the constructor rather than anything from the response.
        if (!response.isSuccessful
            || body == null
            || body!!.retcode == 1001
            || body!!.appDetail == null
        ) {
            AppUtils.reportDetailError(context, appDetail, "get appDetail error", reporter, callback)
            return
        }
        // Round-trips the response detail through JSON into AppDetailInfoProtos.AppDetailInfo, the
        // type the dialog and later error reports use; if that yields null, the error is reported
        // with no detail.
        val fromJsonSafely = JsonUtils.fromJsonSafely(JsonUtils.gson, JsonUtils.toJsonSafely(JsonUtils.gson, body!!.appDetail), AppDetailInfoProtos.AppDetailInfo::class.java) ?: run {
            AppUtils.reportDetailError(context, null, "get asset error", reporter, callback)
            return
        }
        val asset: AssetInfoProtos.AssetInfo? = fromJsonSafely.asset
        // An asset with size 0 or less, or with an empty URL, is rejected, so size 0 with a valid
        // URL still fails.
        if (asset == null || asset.size <= 0 || TextUtils.isEmpty(asset.url)) {
            AppUtils.reportDetailError(context, fromJsonSafely, "get asset error", reporter, callback)
            return
        }
        // The card conversions run only for their effect and their results are not kept; the ad
        // item gets the shared extras map, while the tool config gets a fresh empty map.
        if (body!!.onlineAdInfo != null && body!!.onlineAdInfo.commonCardItem != null) {
            AppCardData.fromNewCommonCardItem(body!!.onlineAdInfo.commonCardItem, extras)
        }
        if (body!!.toolDisplayConfig != null) {
            AppCardData.fromNewCommonCardItem(body!!.toolDisplayConfig, HashMap())
        }
        val statInfo: DTStatInfo? = reporter.statInfo
        // Stat params are added only when both statInfo and adDownloadConfig exist, and gameAd is
        // stored as the text "true" or "false".
        if (statInfo != null && body!!.adDownloadConfig != null) {
            statInfo.addParam(
                body!!.adDownloadConfig.gameAd.toString(),
                "ad_download_config_game_ad"
            )
            val stayPopUp: StayPopUp? = body!!.adDownloadConfig.stayPopUp
            if (stayPopUp != null) {
                statInfo.addParam(
                    GsonUtils.toJson2(stayPopUp),
                    "ad_download_config_stay_pop_up"
                )
            }
            val gameAd: Boolean = body!!.adDownloadConfig.gameAd
            reporter.statInfo = statInfo
        }
        // The micro-app detail is converted the same way but without a null check, so the dialog
        // may receive null for it.
        val microAppDetail = JsonUtils.fromJsonSafely(
            JsonUtils.gson,
            JsonUtils.toJsonSafely(
                JsonUtils.gson,
                body!!.microAppDetail
            ),
            AppDetailInfoProtos.AppDetailInfo::class.java
        )
        // Posting to the main looper runs the dialog work on the main thread, whichever thread
        // delivered the response.
        Handler(Looper.getMainLooper()).post(
            DetailDialogRunnable(
                position,
                context,
                fromJsonSafely,
                microAppDetail,
                popupEnabled,
                body!!.microPopupMsg,
                reporter,
                callback,
                enabledFlag
            )
        )
        return
    }
}
