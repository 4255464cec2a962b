/*
 * Turns a login network response into app state. A response counts as a success only if its body
 * is a LoginRsp with both user and token. On success it builds a UserInfo2, stores it in
 * LoginManager, sets the device login flag, calls loginCallback, and copies the token and user id
 * into the channel headers. It then posts a type-0 DispatchRunnable to notify listeners, dismisses
 * the dialog, saves the email point, schedules the points toast and reports success. Any other
 * response is logged, passed to onError and reported as a BizLoginException, and the dialog is
 * dismissed in both cases.
 */
package com.community.common.login

import android.app.Dialog
import android.content.Context
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import message.MessageUtils
import app.handler.MainHandler
import app.shell.ShellSettings
import com.community.application.CommunityApplicationLike
import com.community.common.login.exception.BizLoginException
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.LoginRsp
import components.NetResponse

class LoginResultHandler : (NetResponse<Any>) -> Unit {
    /**
     * Only ever dismissed here, and errors from dismiss are swallowed.
     */
    private val dialog: Dialog
    private val loginCallback: LoginCallback?
    private val resultCallback: LoginPlatform
    private val source: String?
    private val context: Context

    constructor(loginCallback: LoginCallback?, resultCallback: LoginPlatform, dialog: MessageUtils.LoadingDialog, source: String?, context: Context) {
        this.loginCallback = loginCallback
        this.resultCallback = resultCallback
        this.dialog = dialog
        this.source = source
        this.context = context
    }

    override fun invoke(resp: NetResponse<Any>) {
        // A null body gives null, but a non-null body of another type throws ClassCastException.
        val loginRsp = resp.body as LoginRsp?
        val userInfo = loginRsp?.user
        val ticketInfo = loginRsp?.token


        if (loginRsp != null && userInfo != null && ticketInfo != null) {
            val userId: Long = userInfo.userId
            val name: String? = userInfo.name
            val logo: String? = userInfo.logo
            val bindEmail: String? = userInfo.bindEmail
            val phone: String? = userInfo.phone
            val logoAuditShowStatus: Int =userInfo.logoAuditShowStatus

            val authToken = LoginToken(ticketInfo.token, ticketInfo.expireTime)

            // A null source is stored as an empty string, as are null name, logo, email and phone
            // below.
            val src = source ?: ""

            val convertUserInfo = UserInfo2(
                userId,
                name ?: "",
                logo ?: "", bindEmail ?: "", phone ?: "",
                resultCallback,
                authToken,
                src,logoAuditShowStatus
            )


            // 不把 token 明文写入日志
            LoginManager.logger.info("userInfo is null: " + (userInfo == null) + ", ticketInfo "
                    + " token is : " + (if (ticketInfo.token.isNullOrEmpty()) "empty" else "***")
                    + ", expireTime=" + ticketInfo.expireTime)

            // Stored before loginCallback, the header update and listener dispatch all run.
            LoginManager.setLoginInfo(convertUserInfo)


            // A failure to record the flag is only logged; the login still completes.
            try {
                ShellSettings.putData(
                    LoginManager.getApplication(),
                    "qimei_has_login",
                    true
                )
            } catch (e: Exception) {
                LoginManager.logger.error("记录设备登录状态失败: " + e.message, e)
            }
            if (loginCallback != null) {
                loginCallback.onSuccess(convertUserInfo)
            }

            val channelHeader: com.brilatia.aegon.access.AccessHeadInfo.UserInfo =
                CommunityApplicationLike.getChannelConfig2().getHeaders().userInfo

            // The header is updated after onSuccess returns but before listeners are notified,
            // since their dispatch is only posted.
            channelHeader.token = convertUserInfo.authInfo.token
            channelHeader.userId = convertUserInfo.id.toString()

            // Listeners run in a later main-thread message, not inside this invoke.
            MainHandler.getMainHandler().post( DispatchRunnable(convertUserInfo, 0))

            try {
                this.dialog.dismiss()
            } catch (ignored: Throwable) {
                // ignore
            }

            val words = loginRsp.emailPoint


            ShellSettings.putData(context, "userEmailPoint", words)

            val task =  LoginPointsToastTask(loginRsp, context)
            // The points toast is shown 300 ms later, after the dialog dismissal and the listener
            // dispatch queued above.
            MainHandler.getMainHandler().postDelayed(task, 300)
            LoginReporter.reportLoginSuccess(resultCallback, convertUserInfo, loginRsp.newUser)

        } else  {
            val userInfoIsNull = userInfo == null
            val ticketInfoIsNull = ticketInfo == null
            // The body's retcode and errmsg win over the transport code and message whenever a
            // body exists.
            val realCode = loginRsp?.retcode ?: resp.code
            val realMsg = loginRsp?.errmsg ?: resp.message

            LoginManager.logger.info( "bizLogin failed,"
            + " userInfo is null: " + userInfoIsNull +
                            ", ticketInfo is null: " + ticketInfoIsNull +
                            ", code=" + realCode +
                            ", msg=" + realMsg)

            if (loginCallback != null) {
                loginCallback.onError(resultCallback, Exception(loginRsp?.errmsg ?: resp.message))
            }

            try {
                this.dialog.dismiss()
            } catch (ignored: Throwable) {
                // ignore
            }

            val code = loginRsp?.retcode ?: resp.code
            val errMsg = loginRsp?.errmsg ?: resp.message

            LoginReporter.reportLoginFailure(
                resultCallback,
                BizLoginException("data is null, code=$code, msg=$errMsg", null)
            )
        }
    }
}
