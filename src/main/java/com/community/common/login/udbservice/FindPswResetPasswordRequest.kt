/*
 * Holds appId, an optional uri, and a password, its confirmation and sessionData for resetting.
 */
package com.community.common.login.udbservice

data class FindPswResetPasswordRequest(
    val appId: String,
    val uri: Int? = null,
    val data: Data
) {
    data class Data(
        val password: String,
        val confirmPsw: String,
        val sessionData: String,
    )
}
