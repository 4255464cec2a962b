/*
 * Request body for verifying a recovery email, with the app id, an optional endpoint number and a
 * nested email, code and session payload.
 */
package com.community.common.login.udbservice

// ========== 1. 找回密码相关 ==========

// 验证邮箱请求
data class FindPswVerifyEmailRequest(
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
