package app.patchupdate

import com.brilatia.aegon.utils.AppLogger

/**
 * The failure callback of the patch report request ("ius_report_update"): the failure is only
 * logged, as WelfareResponseHandler(1) logs the success.
 */
class PatchFailureHandler : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        AppLogger.d("ApkPatchReportManager", "reportUpdateInfo: failure:  $code  ---  $message")
    }
}
