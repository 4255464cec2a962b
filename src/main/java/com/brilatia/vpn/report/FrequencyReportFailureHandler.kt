/*
 * Logs a failed frequency report's code and message and takes no other action.
 */
package com.brilatia.vpn.report

import com.google.android.gms.measurement.internal.FirebaseLog

class FrequencyReportFailureHandler : Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
        FirebaseLog.log(
            "FrequencyReportLog",
            "reportGameBoostEntryShow failed: code=$code, msg=$message"
        )
    }
}
