/*
 * A login callback that acts only on success, marking the login info view as logged in with the
 * returned user; start and error events are ignored.
 */
package com.community.common.views

import app.account.LoginPlatform
import app.account.UserInfo2
import com.community.common.login.LoginCallback

class UserInfoLoginListener(private val loginInfoView: CmtyUserLoginInfoView) : LoginCallback {
    override fun onStart(platform: LoginPlatform?) {
    }

    override fun onSuccess(userInfo: UserInfo2) {
        loginInfoView.setLoginState(isLogin = true, userInfo = userInfo)
    }

    override fun onError(platform: LoginPlatform?, e: Throwable) {
    }
}
