package com.community.common.login.exception

/**
 * Open base for login failures, built with a message and a cause (null when there is none).
 */
open class CommonLoginException(message: String, cause: Throwable?) : Exception(message, cause)
