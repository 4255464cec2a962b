package com.community.common.views

import app.account.UserInfo2
import com.community.common.login.LoginListener

/**
 * Shows the redeem-code view's subtitle (the sign-in hint) only while signed out.
 */
class RedeemCodeLoginListener(private val redeemCodeView: CmtyRedeemCodeView) : LoginListener {
    override fun onLoginStateChanged(isLogin: Boolean, userInfo: UserInfo2?) {
        redeemCodeView.setSubTitleShown(!isLogin)
    }
}
