package com.community.common.views.dialog

import com.jalronor.udbwebview.IResponseCallBack
import com.jalronor.udbwebview.WebviewNotifyBean

class WebviewLoginCallback(private val dialog: CmtyEmailLoginDialog, private val account: String?, private val password: String?) : IResponseCallBack<WebviewNotifyBean>(WebviewNotifyBean::class.java) {
    /**
     * The response is cast but never read. Any response, null included, retries email login with
     * the stored account and password.
     */
    override fun onResponse(resp: WebviewNotifyBean?) {
        val bean = resp
        dialog.loginWithEmail(account, password)
    }
}
