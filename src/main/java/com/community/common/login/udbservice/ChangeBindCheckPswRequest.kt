/*
 * Request body that pairs an app id and an optional uri with an email and password.
 */
package com.community.common.login.udbservice

data class ChangeBindCheckPswRequest(
        val appId: String,
        val uri: Int? = null,
        val data: Data
) {
    data class Data(
        val email: String,
        val password: String
    )
}
