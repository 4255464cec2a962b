package com.community.common.login

import app.account.UserInfo2

/** What a successful login hands to OnLoginStateChangedListener. */
class LoginData(val userInfo: UserInfo2) {
    val userId: Long get() = userInfo.id
    val token: String get() = userInfo.authInfo.token
}
