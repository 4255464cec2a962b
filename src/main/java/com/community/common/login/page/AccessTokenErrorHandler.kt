package com.community.common.login.page

import com.community.common.login.adapter.impl.GoogleLoginCallbackHolder

class AccessTokenErrorHandler : Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
        // Reports the message as the error, then clears the callback so it fires only once.
        GoogleLoginCallbackHolder.callback?.onError(Throwable(message))
        GoogleLoginCallbackHolder.callback = null
    }
}
