/*
 * Reports a failed app-detail request: when invoked with an error code and message, it passes the
 * message, with the stored context, detail, task state and callback, to
 * AppUtils.reportDetailError, then records the request cost measured from startTime.
 */
package app.booster.task

import android.content.Context
import app.patch.PatchTaskState
import app.report.event.UnitedTechEventReporter
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Req

class AppDetailErrorHandler(
    context: Context?,
    callback: AppUtils.InstallCallback?,
    dtStat: PatchTaskState,
    appDetail: AppDetailInfoProtos.AppDetailInfo?,
    request: GetAppDetailV1Req?,
    startTime: Long
) : Function2<Int?, String?, Unit> {
    val context: Context?
    val callback: AppUtils.InstallCallback?
    val dtStat: PatchTaskState
    val appDetail: AppDetailInfoProtos.AppDetailInfo?
    val request: GetAppDetailV1Req?
    val startTime: Long

    init {
        this.context = context
        this.callback = callback
        this.dtStat = dtStat
        this.appDetail = appDetail
        this.request = request
        this.startTime = startTime
    }

    override fun invoke(p1: Int?, p2: String?) {
        val code = p1
        val error = p2
        AppUtils.reportDetailError(context, appDetail, error, dtStat, callback)
        // The detail text joins code and message with a comma, so code 500 and message "timeout"
        // give "500,timeout"; a null code or message appears as "null".
        UnitedTechEventReporter.reportPageRequestCost(
            3,
            1,
            "$code,$error",
            startTime
        )
    }
}
