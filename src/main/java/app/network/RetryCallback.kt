/*
 * Handles the outcome of a re-login. It reports re_auth_success or re_auth_fail through
 * reportDefaultMonitor, logs under the given label, then runs onSuccess or onFailure. On every
 * path the login is released through RequestManager.releaseLogin.
 */
package app.network

import app.network.ReportDispatcher2 as ReportDispatcher

import app.log2.LoggerHolder

internal class RetryCallback(
    private val label: String,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : (Boolean, String, Int, Int?) -> Unit {
    override fun invoke(loginSuccess: Boolean, message: String, httpStatusCode: Int, bizStatusCode: Int?) {
        // Prefer the business status code; fall back to a non-negative HTTP status code
        val reportStatusCode = bizStatusCode ?: httpStatusCode.takeIf { it >= 0 }
        try {
            if (loginSuccess) {
                val params = LinkedHashMap<String, Any>()
                // With bizStatusCode null and httpStatusCode -1 the code is null, so params stays
                // empty and no booster_status_code is sent.
                if (reportStatusCode != null) {
                    params["booster_status_code"] = reportStatusCode
                }
                ReportDispatcher.reportDefaultMonitor(
                    "huhubooster.re_auth_success",
                    params
                )
                LoggerHolder.i("RequestManager", "$label: login success, retry request")
                onSuccess()
            } else {
                val params = LinkedHashMap<String, Any>()
                if (reportStatusCode != null) {
                    params["booster_status_code"] = reportStatusCode
                }
                ReportDispatcher.reportDefaultMonitor(
                    "huhubooster.re_auth_fail",
                    params
                )
                LoggerHolder.i("RequestManager", "$label: login failed")
                onFailure()
            }
        } catch (t: Throwable) {
            // A throw anywhere in the branch above, including from onSuccess or onFailure, leads
            // to one more onFailure call, whose own exceptions are swallowed.
            LoggerHolder.e("RequestManager", "$label callback failed: $t")
            try {
                onFailure()
            } catch (ignored: Throwable) {
            }
        } finally {
            // Runs after success, failure or exception alike, so releaseLogin is called once per
            // invocation.
            RequestManager.releaseLogin()
        }
    }
}
