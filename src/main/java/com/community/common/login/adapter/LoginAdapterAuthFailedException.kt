/*
 * Exception for failed logins, with an optional message and cause; the login code here hands it to
 * a callback's onError.
 */
package com.community.common.login.adapter

open class LoginAdapterAuthFailedException: Exception {
    constructor(
        message: String?,
        cause: Throwable?,
    ) : super(message, cause)
}
