/*
 * Request body with appId, an optional uri and one email address.
 */
package com.community.common.login.udbservice

data class FindPswSendEmailRequest(
    val appId:String,
    val uri:Int? = null,
    val data: Data
) {
    data class Data(
        val email: String
    )
}
