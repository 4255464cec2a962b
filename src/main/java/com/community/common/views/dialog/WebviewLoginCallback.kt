package com.community.common.views.dialog

import com.jalronor.udbwebview.IResponseCallBack
import com.jalronor.udbwebview.WebviewNotifyBean

class WebviewLoginCallback(private val dialog: CmtyEmailLoginDialog, private val account: String, private val password: String) : IResponseCallBack<Any?>(WebviewNotifyBean::class.java) {
    /**
     * The response is cast but never read. Any response, null included, retries email login with
     * the stored account and password. A non-null response of another type throws on the cast.
     */
    override fun onResponse(resp: Any?) {
        val bean = resp as WebviewNotifyBean?
        dialog.loginWithEmail(account, password)
    }
}
