/*
 * Reset reply: returnCode, optional uri and description, plus optional FindPswSessionData.
 */
package com.community.common.login.udbservice

data class FindPswResetPasswordResponse(
    val uri: Int?,
    val returnCode: Int,
    val description: String?,
    val data: FindPswSessionData?
)
