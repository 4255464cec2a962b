package setup

/**
 * Result of the booster's setup config request: success, error message, HTTP code (-1 when no
 * response arrived) and the status code of the body (null when none was parsed).
 */
typealias ConfigCallback = (success: Boolean, errorMsg: String?, httpCode: Int?, errorCode: Int?) -> Unit
