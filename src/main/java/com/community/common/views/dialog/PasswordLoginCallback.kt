/*
 * Handles a password login response. When the body has both user and token, it builds a
 * `UserInfo2` session, stores it, applies the VIP info, notifies the view, and copies the token
 * and user id into the channel headers. It then posts a dispatch to the main handler, refreshes
 * VIP, schedules `LoginSuccessRunnable` 300 ms later and reports success. Otherwise it reports an
 * error, preferring the server message over the transport message.
 */
package com.community.common.views.dialog

import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import com.community.application.CommunityApplicationLike
import com.community.common.login.LoginCallback
import com.community.common.login.DispatchRunnable
import com.community.common.login.LoginManager
import com.community.common.login.LoginReporter
import com.community.common.login.exception.BizLoginException
import com.community.main.me.vip.VipManager
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.PasswordLoginRsp
import components.NetResponse
import app.handler.MainHandler

/**
 * `loginPresenter` supplies the logger and is handed to the delayed runnable; `source` is stored
 * as `HYSDKUid`, or as an empty string when null.
 */
class PasswordLoginCallback(val loginView: LoginCallback?, val loginPresenter : CmtyEmailLoginDialog, val source : String?,) : Function1<NetResponse<Any>, Unit> {
    override fun invoke(response: NetResponse<Any>) {
        val rsp = response.body as PasswordLoginRsp?
        val userInfo = rsp?.user
        val ticketInfo = rsp?.token
        val loginView = loginView
        // The body, user and token are all required; a response with a user but no token takes the
        // error branch.
        if (rsp != null && userInfo != null && ticketInfo != null) {
            loginPresenter.logger.e("onResponse, rsp retcode = ${rsp.retcode}")
            // Missing name, logo, email or phone values become empty strings.
            val loginInfo = UserInfo2(
                id = userInfo.userId,
                name = userInfo.name ?: "",
                logo = userInfo.logo ?: "",
                email = userInfo.bindEmail ?: "",
                phone = userInfo.phone ?: "",
                loginType = LoginPlatform.EMAIL,
                authInfo = LoginToken(
                    token = ticketInfo.token, ticketInfo.expireTime
                ),
                HYSDKUid = source ?: "",
                logoStatus = userInfo.logoAuditShowStatus
            )
            // Stored before `onSuccess` so that anything the view reads from `LoginManager`
            // already sees the new session.
            LoginManager.loginInfo = loginInfo
            VipManager.applyLoginVipInfo("PasswordLoginRsp", rsp.vipInfo)
            loginView?.onSuccess(loginInfo)

            val channelConfig =
                CommunityApplicationLike.getChannelConfig2().getHeaders().userInfo
            // Copies the token and the user id as a string into the shared header info.
            channelConfig.token = loginInfo.authInfo.token
            channelConfig.userId = loginInfo.id.toString()

            MainHandler.getMainHandler().post(DispatchRunnable(loginInfo, 0))

            // 刷新vip信息
            VipManager.refresh("after_PasswordLoginRsp")
            // Runs 300 ms after this callback, behind the dispatch posted above.
            MainHandler.getMainHandler().postDelayed(LoginSuccessRunnable(rsp, loginPresenter), 300)

            LoginReporter.reportLoginSuccess(LoginPlatform.EMAIL, loginInfo, rsp.newUser)
        } else {
            // Fallback text, used when the body has no `errmsg`.
            val errMsg = response.message
            loginView?.onError(
                LoginPlatform.EMAIL,
                Exception(rsp?.errmsg ?: errMsg)
            )
            // The reported code prefers the body's retcode. With a null body and response code
            // 500, the message reads "code=500".
            LoginReporter.reportLoginFailure(
                LoginPlatform.EMAIL,
                BizLoginException(
                    "data is null, code=${rsp?.retcode ?: response.code}, msg=${rsp?.errmsg ?: errMsg}",
                    null
                )
            )
        }
    }
}
