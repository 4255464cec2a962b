package androidx.credentials.playservices.controllers.CreatePassword

import app.ads.report.AdRequestReporter
import app.detail2.AppDetailFailCallback
import app.detail2.AppDetailResponseHandler
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Req
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import components.HttpClient2
import of.TimesCounter

/**
 * Unlike the other dispatch runnables, target comes first and type second. The app posts only the
 * detail request (type 3); the kinds R8 had merged in without a caller in the app (the library's
 * launch-failure report, a MyFragment refresh and a Bugly report-status update) are dropped.
 */
public class CreatePasswordMiscRunnable public constructor(
    public final val target: Any?,
    public final val type: Int
) : Runnable {
    public override fun run() {
        when (this.type) {
            else -> {
                val activity = this.target as AppDetailV2Activity
                // The same start time goes to both the success and error handlers.
                val currentTimeMillis = System.currentTimeMillis()
                val req = GetAppDetailV1Req()
                // displayInfo must be set before this runs, or the `!!` throws
                // NullPointerException.
                req.packageName = activity.displayInfo!!.getPackName()
                req.page = "Detail"
                req.times = TimesCounter.getTimes()
                // The map starts empty and goes only to the success handler.
                val map = LinkedHashMap<String, String>()
                // The ad request is reported with req.sdkAds before the detail request is sent.
                AdRequestReporter.reportAdRequest(6008L, "recommend_ad", 1123, 1, req.sdkAds)
                val builder = HttpClient2.RequestBuilder()
                builder.command = "acommunity_get_app_detail"
                builder.body = req
                builder.onResponse(
                    GetAppDetailV1Rsp::class.java,
                    AppDetailResponseHandler(currentTimeMillis, activity, map)
                )
                builder.onFailure(AppDetailFailCallback(currentTimeMillis, activity))
                // Sent only after both handlers are attached to the builder.
                builder.execute()
            }
        }
    }
}
