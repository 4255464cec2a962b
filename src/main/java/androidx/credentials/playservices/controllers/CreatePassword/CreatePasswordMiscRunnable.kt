package androidx.credentials.playservices.controllers.CreatePassword

import app.ads.report.AdRequestReporter
import androidx.credentials.exceptions.CreateCredentialUnknownException
import app.detail2.AppDetailFailCallback
import app.detail2.AppDetailResponseHandler
import com.brilatia.aegon.main.mainfragment.MyFragment
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.tencent.bugly.common.reporter.data.ReportData
import com.tencent.bugly.proguard.l7_2
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppDetailV1Req
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppDetailV1Rsp
import logging.RMonitorLogger
import report.ReportStatus
import rpc.TrpcRequest
import runtime.AppContext
import visit.VisitTracker

/**
 * Unlike the other dispatch runnables, target comes first and type second.
 */
public class CreatePasswordMiscRunnable public constructor(
    public final val target: Any?,
    public final val type: Int
) : Runnable {
    public override fun run() {
        when (this.type) {
            0 -> {
                ((this.target) as CredentialProviderCreatePasswordController).f.onError(
                    CreateCredentialUnknownException(
                        "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."
                    )
                )
            }
            1 -> {
                val fragment = this.target as MyFragment
                fragment.showPageData(fragment.pageData, true)
            }
            2 -> {
                val data = this.target as ReportData
                // Only reports with a positive database id are marked SENT. A missing helper or
                // database also skips the update.
                if (data.getDbId() > 0) {
                    val dbHelper = AppContext.dbHelper
                    if (dbHelper != null) {
                        val database = dbHelper.database
                        if (database != null) {
                            val dbId = data.getDbId()
                            database.updateStatus(ReportStatus.SENT.getCode(), dbId)
                        }
                    }
                }
                // The client identifier is read only when debug logging is on.
                if (RMonitorLogger.debugEnabled) {
                    val clientIdentify = data.getParams().optString("client_identify")
                    RMonitorLogger.INSTANCE.debug(
                        "VelleVel_lag_report",
                        l7_2.a("deal cached report data, clientIdentify: ", clientIdentify)
                    )
                }
            }
            else -> {
                val activity = this.target as AppDetailV2Activity
                // The same start time goes to both the success and error handlers.
                val currentTimeMillis = System.currentTimeMillis()
                val req = GetAppDetailV1Req()
                // displayInfo must be set before this runs, or the `!!` throws
                // NullPointerException.
                req.packageName = activity.displayInfo!!.getPackName()
                req.page = "Detail"
                req.times = VisitTracker.Counter.getTimes()
                // The map starts empty and goes only to the success handler.
                val map = LinkedHashMap<String, String>()
                // The ad request is reported with req.sdkAds before the detail request is sent.
                AdRequestReporter.report(6008L, "recommend_ad", 1123, 1, req.sdkAds)
                val builder = TrpcRequest.Builder()
                builder.command = "acommunity_get_app_detail"
                builder.request = req
                builder.onSuccess(
                    GetAppDetailV1Rsp::class.java,
                    AppDetailResponseHandler(currentTimeMillis, activity, map)
                )
                builder.onError(AppDetailFailCallback(currentTimeMillis, activity))
                // Sent only after both handlers are attached to the builder.
                builder.send()
            }
        }
    }
}
