package com.community.common.login.udbservice

/**
 * 三方登录用户绑定用户列表请求参数
 *
 * @param appId 应用ID
 * @param uri 接口编号
 * @param data 请求数据
 */
data class ThirdLoginBindListRequest(
    val appId: String,
    val uri: Int? = null,
    val data: Map<String, Any> = emptyMap()
)
