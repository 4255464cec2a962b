package com.community.common.login.udbservice

/**
 * 第三方登录的参数: the platform's account id, its token and any extra data, as the platform's
 * sign-in returned them.
 */
data class ThirdParams(
    val openId: String? = null,
    val token: String? = null,
    val extData: String? = null,
)
