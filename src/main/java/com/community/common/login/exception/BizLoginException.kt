package com.community.common.login.exception

/**
 * Login failure subtype; like its parent, it always needs a non-null cause.
 */
class BizLoginException(
    message: String,
    cause: Throwable
) : CommonLoginException(message, cause)
