package com.community.common.login

import app.account.LoginPlatform

/** Told when a user logs in and when the user logs out. */
interface OnLoginStateChangedListener {
    fun onLogin(data: LoginData, type: LoginPlatform)

    fun onLogout(type: LoginLogoutType)
}
