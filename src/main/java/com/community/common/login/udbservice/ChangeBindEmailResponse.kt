/*
 * Reply with a return code, a nullable uri, a description and a FindPswSessionData payload.
 */
package com.community.common.login.udbservice

data class ChangeBindEmailResponse(
        val uri: Int?,
        val returnCode: Int,
        val description: String?,
        val data: FindPswSessionData?
)
