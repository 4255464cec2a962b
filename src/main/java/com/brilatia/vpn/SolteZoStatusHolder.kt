/*
 * Holds one game's connection status and moves it between Idle, Prepare and Failure. Each
 * transition made by these methods ends by running changeCallback, so an observer can re-read
 * status. The getter lambdas are called at transition time, so reports carry the game info and
 * report map current at that moment rather than values captured at construction. A failure is
 * reported on every call, but the error toast appears only when the status enters Failure from a
 * different state.
 */
package com.brilatia.vpn

import android.widget.Toast
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.vpn.report.SolteZoTechReport
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.z0_2

class SolteZoStatusHolder(
    val simpleGameInfo: SimpleGameInfo,
    val gameInfoGetter: () -> GameInfo?,
    val reportMapGetter: () -> Map<String, Any?>,
    val changeCallback: () -> Unit
) {

    /**
     * This is public and writable, so outside code can assign it without changeCallback running;
     * the turnTo methods always run the callback after assigning.
     */
    var status: SolteZoStatus

    init {
        status = SolteZoStatus.Idle
    }

    fun turnToFailure(failure: ConnectFailureReason.ConnectError) {
        z0_2.b(TAG, "safeFailure, ${simpleGameInfo.getPackage()} status: ${status.string()}")
        // While the status is Close, a failure does nothing at all: it is not reported, the status
        // is not replaced, and changeCallback does not run.
        if (status is SolteZoStatus.Close) {
            AppLogger.d(TAG, "${simpleGameInfo.getPackage()} already close, ignore this status ")
            return
        }
        SolteZoTechReport.reportBoosterFailure(
            simpleGameInfo,
            gameInfoGetter(),
            failure,
            reportMapGetter()
        )
        AppLogger.d(TAG, "${simpleGameInfo.getPackage()} safe turn to failure ")
        // Only the first failure in a row shows a toast. For example, after Failure(a), a call
        // with failure b shows no toast but still reports and stores b.
        if (status !is SolteZoStatus.Failure) {
            showConnectError(failure)
        }
        status = SolteZoStatus.Failure(failure)
        changeCallback()
    }

    /**
     * With the default arguments this sets Prepare(0) and sends no report. With report=true, the
     * prepare report is sent before the status changes.
     */
    fun turnToPrepare(progress: Int = 0, report: Boolean = false) {
        val ssi = simpleGameInfo
        if (report) {
            val extras = gameInfoGetter()
            val reportMap = reportMapGetter()
            SolteZoTechReport.reportPrepare(ssi, extras, reportMap)
        }
        AppLogger.d(TAG, "${ssi.getPackage()} turn to prepare ")
        status = SolteZoStatus.Prepare(progress)
        changeCallback()
    }

    companion object {

        private const val TAG = "SolteZoStatusHolderLog|SolteZoLog"

        /**
         * This lives in the companion so it can be called without a holder instance; it reads
         * strings from the application object.
         */
        fun showConnectError(failure: ConnectFailureReason) {
            AppLogger.d(TAG, "链接错误: ${failure.string()}")
            val str = when {
                // Error codes 1116 and 1120 on a ConnectError select
                // start_booster_error_install_first. Every other reason, including other
                // ConnectFailureReason subclasses, gets game_boost_connect_fail.
                failure is ConnectFailureReason.ConnectError && (failure.errorCode == 1116 || failure.errorCode == 1120) -> {
                    CommunityApplicationLike
                        .getApplication().resources.getString(R.string.start_booster_error_install_first)
                }
                else -> {
                    CommunityApplicationLike
                        .getApplication().getString(R.string.game_boost_connect_fail)
                }
            }
            ToastUtils.d(CommunityApplicationLike.getApplication(), Toast.LENGTH_SHORT, str)
        }
    }
}
