/*
 * Passes each login state change, with its possibly null user info, straight to the login info
 * view.
 */
package com.community.common.views

import app.account.UserInfo2
import com.community.common.login.LoginListener

class LoginInfoForwarder(private val loginInfoView: CmtyUserLoginInfoView): LoginListener {
    override fun onLoginStateChanged(isLogin: Boolean, userInfo: UserInfo2?) {
        loginInfoView.setLoginState(isLogin, userInfo)
    }
}
