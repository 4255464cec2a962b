/*
 * Handles a failed get_clean_limit request by logging it; the current limits stay unchanged.
 */
package com.brilatia.clean

class GetCleanLimitFailureCallback : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        CleanFunctionLimiter.logger.info("get_clean_limit failed, code=$code, msg=$message")
    }
}
