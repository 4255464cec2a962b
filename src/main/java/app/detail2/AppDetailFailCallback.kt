/*
 * Handles a failed app-detail request given an error code and message: it logs the failure,
 * reports the cost since startTime, stores the code and message in the activity's sharedNames
 * slots 0 and 1, shows a failure message when a loading view exists, and records two perf traces.
 */
package app.detail2

import app.report.event.UnitedTechEventReporter
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.zendedex.community.R

class AppDetailFailCallback(
    val startTime: Long,
    val activity: AppDetailV2Activity
) : Function2<Int, String, Unit> {

    override fun invoke(code: Int, errMsg: String) {
        AppDetailV2Activity.logger.info(
            "Get app detail fail, code[$code] errMsg[$errMsg]"
        )
        UnitedTechEventReporter.reportPageRequestCost(
            3,
            1,
            "$code,$errMsg",
            startTime
        )
        val tipText = "" + code
        val tipInfo = errMsg
        activity.sharedNames[0] = tipText
        activity.sharedNames[1] = tipInfo
        activity.loadingView?.showFailure(activity.getString(R.string.load_failed_error))
        // One timestamp ends both traces, so the network and total costs share the same end point.
        val currentTimeMillis = System.currentTimeMillis()
        AppDetailV2Activity.logPerfTrace(true, activity.preDataTime, currentTimeMillis, "network_cost")
        AppDetailV2Activity.logPerfTrace(true, activity.onCreateTime, currentTimeMillis, "total_cost")
    }

}
