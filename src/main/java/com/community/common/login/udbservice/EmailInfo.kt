package com.community.common.login.udbservice

/**
 * 邮箱信息
 * @property email 邮箱地址
 * @property emailMask 邮箱地址的隐藏形式
 * @property bindState 绑定状态
 * @property lastModifyTime 最后修改时间
 * @property lastModGt7d 最后修改是否超过7天
 */
data class EmailInfo(
    val email: String?,
    val emailMask: String?,
    val bindState: Int?,
    val lastModifyTime: Long?,
    val lastModGt7d: Boolean?,
)
