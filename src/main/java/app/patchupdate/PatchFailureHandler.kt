package app.patchupdate

import com.brilatia.aegon.utils.AppLogger

/**
 * The failure callback of the incremental-update requests ("ius_get_update" query and
 * "ius_report_update" report): the failure is only logged, as WelfareResponseHandler(1) logs the
 * report's success.
 */
class PatchFailureHandler : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        AppLogger.d("ApkPatchReportManager", "incremental update request failed:  $code  ---  $message")
    }
}

/** The name the update query's caller uses for the same handler. */
typealias UpdateFailureCallback = PatchFailureHandler
