package com.community.common.views

/**
 * Logs the failure code and message of the named request.
 */
class AnalyticsLogger(
    val owner: ItemClickHandler,
    val requestName: String
) : (Int, String) -> Unit {
    /**
     * Both the code and the message go into the error line, whatever the code value is.
     */
    override fun invoke(code: Int, message: String) {
        owner.logger.error("request $requestName failed. code=$code, msg=$message")
    }
}
