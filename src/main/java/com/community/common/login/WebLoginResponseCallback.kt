/*
 * Links the web login page back to the native flow. When the web view reports a response, its data
 * is passed with the platform, token info and callback to LoginManager.loginWithThirdParty.
 */
package com.community.common.login

import android.content.Context
import app.account.LoginPlatform
import app.callback2.CallbackHolder
import com.jalronor.udbwebview.IResponseCallBack
import com.jalronor.udbwebview.WebviewNotifyBean

class WebLoginResponseCallback(
    private val context: Context,
    private val loginType: LoginPlatform,
    private val provider: CallbackHolder.TokenInfo,
    private val callback: LoginCallback,
) : IResponseCallBack<WebviewNotifyBean>(WebviewNotifyBean::class.java) {
    override fun onResponse(response: WebviewNotifyBean?) {
        // A null response or missing data is still forwarded, as null account info.
        val accountInfo = response?.data
        LoginManager.loginWithThirdParty(context, loginType, provider, callback, accountInfo)
    }
}
