/*
 * Adapts a login success listener to the community login callback. Every event, including onStart,
 * sets LoginStateHolder.loginInProgress to false.
 */
package com.brilatia.aegon.web.jsbridge

import app.account.LoginPlatform
import app.account.UserInfo2

class LoginCallback(
    private val successCallback: Function1<UserInfo2, Unit>
) : com.community.common.login.LoginCallback {
    override fun onStart(loginPlatform: LoginPlatform?) {
        LoginStateHolder.loginInProgress = false
    }

    override fun onSuccess(userInfo: UserInfo2) {
        successCallback.invoke(userInfo)
        // If the success callback throws, this line is skipped and the flag keeps its previous
        // value.
        LoginStateHolder.loginInProgress = false
    }

    override fun onError(loginPlatform: LoginPlatform?, e: Throwable) {
        LoginStateHolder.loginInProgress = false
    }
}
