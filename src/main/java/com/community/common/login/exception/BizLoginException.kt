package com.community.common.login.exception

/**
 * Login failure subtype; the cause may be null.
 */
class BizLoginException(
    message: String,
    cause: Throwable?
) : CommonLoginException(message, cause)
