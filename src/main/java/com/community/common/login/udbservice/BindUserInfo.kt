/*
 * Immutable profile fields of a bound user; all six are nullable strings.
 */
package com.community.common.login.udbservice

data class BindUserInfo(

    val openId:String?,

    val unionId:String?,

    val nickName:String?,

    val headImage:String?,

    val email:String?,

    val gender:String?
)
