package com.community.common.login.udbservice

// 验证邮箱响应
data class FindPswVerifyEmailResponse(
    val uri: Int?,
    val returnCode: Int,
    val description: String?,
    val data: FindPswSessionData?
)
