package com.community.common.login.udbservice

// ==================== 三方登录绑定相关 ====================

/**
 * 三方账号登录并绑定账号请求
 *
 * @param appId 应用ID
 * @param uri 接口编号
 * @param data 请求数据
 */
data class ThirdLoginBindRequest(
    val appId: String,
    val uri: Int? = null,
    val data: BindData
)
