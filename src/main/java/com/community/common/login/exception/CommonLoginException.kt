package com.community.common.login.exception

/**
 * Open base for login failures, always built with a message and a non-null cause.
 */
open class CommonLoginException(message: String, cause: Throwable) : Exception(message, cause)
