/*
 * Immutable response; only returnCode is non-null, and Data wraps one sessionData string.
 */
package com.community.common.login.udbservice

data class BindEmailWithPasswordResponse(

    val uri:String?,

    val returnCode:Int,

    val description:String?,

    val data:Data?
){
    data class Data(

        val sessionData:String
    )
}
