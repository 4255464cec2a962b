/*
 * Immutable request whose nested Data holds password, confirmPsw and sessionData, all non-null.
 */
package com.community.common.login.udbservice

data class BindEmailWithPasswordRequest(

    val appId:String,

    val uri:String,

    val data:Data
){
    data class Data(
        val password:String,

        val confirmPsw:String,

        val sessionData:String
    )
}
