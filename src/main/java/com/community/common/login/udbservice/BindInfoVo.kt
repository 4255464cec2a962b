/*
 * Immutable record of one bound account; every field is nullable, including uid and bindState.
 */
package com.community.common.login.udbservice

data class BindInfoVo(

    val uid: Long?,

    val bindState: Int?,

    val unionId: String?,

    val openId: String?,

    val openType: String?,

    val nickName: String?,

    val avator: String?,

    val clientId: String?
)
