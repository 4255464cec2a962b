package com.community.common.login.udbservice

/**
 * 三方登录用户绑定用户列表响应
 *
 * @param uri 返回接口编号
 * @param returnCode 返回值
 * @param description 返回值描述
 * @param data 绑定列表数据
 */
data class ThirdLoginBindListResponse(
    val uri: Int?,
    val returnCode: Int,
    val description: String?,
    val data: BindListData?
)
