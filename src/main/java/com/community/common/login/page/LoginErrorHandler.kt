package com.community.common.login.page

import com.community.common.login.adapter.impl.GoogleLoginCallbackHolder

class LoginErrorHandler : Function2<Int, String, Unit> {
    override fun invoke(p1: Int, p2: String) {
        // Reports p2 as the error, then clears the callback so it fires only once.
        GoogleLoginCallbackHolder.callback?.onError(Throwable(p2))
        GoogleLoginCallbackHolder.callback = null
    }
}
