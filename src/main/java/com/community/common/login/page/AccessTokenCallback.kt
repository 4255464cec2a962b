/*
 * Turns a code-to-access-token response into a one-shot result for the Google login callback held
 * in GoogleLoginCallbackHolder.
 */
package com.community.common.login.page

import app.callback2.CallbackHolder
import com.community.common.login.adapter.impl.GoogleLoginCallbackHolder
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.CodeToAccessTokenRsp
import components.NetResponse

class AccessTokenCallback : (NetResponse<CodeToAccessTokenRsp>) -> Unit {
    override fun invoke(response: NetResponse<CodeToAccessTokenRsp>) {
        val body = response.body
        // Success needs both a body and retcode 0; a missing body or any nonzero retcode goes to
        // onError instead.
        if (body != null && body.retcode == 0) {
            GoogleLoginCallbackHolder.callback?.onSuccess(CallbackHolder.TokenInfo(body.accessToken!!))
        } else {
            GoogleLoginCallbackHolder.callback?.onError(Throwable("request accessToken fail"))
        }
        GoogleLoginCallbackHolder.callback = null
    }
}
