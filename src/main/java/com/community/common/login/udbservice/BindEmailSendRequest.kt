/*
 * Request with an app id, an optional uri and an email wrapped in Data.
 */
package com.community.common.login.udbservice

data class BindEmailSendRequest(
    val appId: String,
    val uri: Int? = null,
    val data: Data
) {
    data class Data(
        val email: String,
    )
}
