/*
 * Reply carrying an optional uri, a return code, a description and session data.
 */
package com.community.common.login.udbservice

data class BindEmailSendResponse(
    val uri: Int?,
    val returnCode: Int,
    val description: String?,
    val data: FindPswSessionData?
)
