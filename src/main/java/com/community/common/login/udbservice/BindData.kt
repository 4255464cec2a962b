/*
 * Groups an open type, authorize code and access token, with an optional open id and third-party
 * parameters.
 */
package com.community.common.login.udbservice

data class BindData(

    val openType: String,

    val authorizeCode: String,

    val accesstoken: String,

    val openId: String? = null,
    /**
     * 第三方登录的参数
     */
    val thirdParams: ThirdParams?= null,
)
