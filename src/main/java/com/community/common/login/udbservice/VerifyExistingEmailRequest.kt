/*
 * Request payload carrying an app id, a URI and nested email, email code and session data.
 */
package com.community.common.login.udbservice

// Request model - nested data object
data class VerifyExistingEmailRequest(
    val appId: String,
    val uri: String,
    val data: EmailVerifyData
) {
    data class EmailVerifyData(
        val email: String,
        val emailCode: String,
        val sessionData: String
    )
}
