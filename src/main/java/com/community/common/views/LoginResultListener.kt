package com.community.common.views

import app.account.LoginPlatform
import app.account.UserInfo2
import com.community.common.login.LoginCallback
import logging.Logger2

/**
 * The callback of a login started from a signed-out tap on a points card. It only logs the
 * outcome: after a login the Me page refetches through the login-state listeners, and the login
 * page shows its own errors.
 */
class LoginResultListener : LoginCallback {
    override fun onStart(platform: LoginPlatform?) {
        logger.info("login closed, platform=$platform")
    }

    override fun onSuccess(convertUserInfoDeprecated: UserInfo2) {
        logger.info("login succeeded, user=${convertUserInfoDeprecated.id}")
    }

    override fun onError(platform: LoginPlatform?, throwable: Throwable) {
        logger.info("login failed, platform=$platform, ${throwable.message}")
    }

    companion object {
        private val logger = Logger2("LoginResultListener")
    }
}
