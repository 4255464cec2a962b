/*
 * Request pairing an email and its emailCode with a sessionData string, plus app id and uri.
 */
package com.community.common.login.udbservice

data class BindEmailVerifyRequest(
    val appId: String,
    val uri: Int? = null,
    val data: Data
) {
    data class Data(
        val email: String,
        val emailCode: String,
        val sessionData: String
    )
}
