/*
 * Picks its behavior by ordinal. Ordinal 0 handles an access-token response for the pending Google
 * login callback. Ordinal 1 narrows a coroutine context element to a Job. Any other ordinal passes
 * a Boolean to LoginManager.applyFlag.
 */
package com.community.common.login.page

import app.callback2.CallbackHolder
import com.community.common.login.LoginManager
import com.community.common.login.adapter.impl.GoogleLoginCallbackHolder
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.CodeToAccessTokenRsp
import components.NetResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

class LoginResultHandler(private val ordinal: Int) : (Any?) -> Any? {
    override fun invoke(changedView: Any?): Any? {
        return when (ordinal) {
            0 -> {
                val response = changedView as NetResponse<CodeToAccessTokenRsp>
                val body = response.body
                // As in AccessTokenCallback, success needs a body with retcode 0, and the holder's
                // callback is cleared either way.
                if (body != null && body.retcode == 0) {
                    GoogleLoginCallbackHolder.callback?.onSuccess(CallbackHolder.TokenInfo(body.accessToken!!))
                } else {
                    GoogleLoginCallbackHolder.callback?.onError(Throwable("request accessToken fail"))
                }
                GoogleLoginCallbackHolder.callback = null
                Unit
            }

            // Returns null when the element is not a Job.
            1 -> (changedView as CoroutineContext.Element) as? Job

            else -> {
                LoginManager.applyFlag(changedView as Boolean)
                Unit
            }
        }
    }
}
