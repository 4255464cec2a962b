/*
 * Handles a failed report_clean request by logging the function, action, code and message; nothing
 * is retried and no limiter state changes.
 */
package com.brilatia.clean

class ReportCleanFailureCallback(
    private val func: CleanFunctionLimiter.CleanFunction,
    private val action: Int
) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        CleanFunctionLimiter.logger.info("report failed, func: $func, action: $action, code=$code, msg=$message")
    }
}
