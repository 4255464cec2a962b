/*
 * Logs a successful report's response code and message together with the source value given at
 * construction.
 */
package com.brilatia.vpn.report

import com.google.android.gms.measurement.internal.FirebaseLog
import components.NetResponse

class FrequencyReportSuccessHandler(
    val source: Int,
) : Function1<NetResponse<Any>, Unit> {
    override fun invoke(response: NetResponse<Any>) {
        FirebaseLog.log(
            "FrequencyReportLog",
            "reportGameBoostEntryShow succeed: code=${response.code}, msg=${response.message}, $source"
        )
    }
}
