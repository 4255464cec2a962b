package com.community.common.login.udbservice

/**
 * 三方账号登录并绑定账号响应
 *
 * @param uri 返回接口编号
 * @param returnCode 返回值
 * @param description 返回值描述
 * @param traceId 追踪ID
 * @param data 绑定用户信息
 */
data class ThirdLoginBindResponse(
    val uri: Int?,
    val returnCode: Int,
    val description: String?,
    val traceId: String?,
    val data: BindUserInfo?
)
