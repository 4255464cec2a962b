/*
 * Immutable email-binding verification result; every field except returnCode may be null.
 */
package com.community.common.login.udbservice

data class BindEmailVerifyResponse(

    val uri: Int?,

    val returnCode: Int,

    val description: String?,

    val data: FindPswSessionData?
)
