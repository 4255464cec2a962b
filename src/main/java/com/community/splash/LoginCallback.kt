package com.community.splash

import app.account.LoginPlatform
import app.account.UserInfo2
import message.MessageUtils

/**
 * The splash's login: once signed in, the splash goes on to fetch the user's info; a failed login
 * shows its message.
 */
class LoginCallback(private val activity: CommunitySplashActivity) : com.community.common.login.LoginCallback {
    override fun onStart(platform: LoginPlatform?) {
    }

    override fun onSuccess(convertUserInfoDeprecated: UserInfo2) {
        activity.fetchUserInfo()
    }

    override fun onError(platform: LoginPlatform?, throwable: Throwable) {
        MessageUtils.show(activity, throwable.message, MessageUtils.MessageType.Text)
    }
}
