package com.community.common.login.udbservice

/**
 * 中间会话数据信息
 */
data class SessionDataInfo(
    /** 中间会话数据 */
    val sessionData: String?

)
