/*
 * Opens the captcha web page for a network request. run wraps the request details and the caller's
 * ResponseCallback in a CaptchaCallback and hands it over through the static field of
 * CaptchaWebViewActivity.
 */
package com.brilatia.aegon.network.server

import android.content.Context
import android.content.Intent
import com.brilatia.aegon.main.activity.CaptchaWebViewActivity
import com.brilatia.aegon.network.NetworkApi

class CaptchaLauncher(
    private val owner: HostRetryCallback,
    private val context: Context,
    private val isRetry: Boolean,
    private val isSilent: Boolean,
    private val url: String,
    private val tag: Any?,
    private val body: ByteArray?,
    private val callback: NetworkApi.ResponseCallback
) : Runnable {
    
    override fun run() {
        val captchaCallback = HostRetryCallback.CaptchaCallback(isRetry, isSilent, context, url, tag, body, callback)
        // This is set before startActivity so that the activity can find the callback when it
        // starts.
        CaptchaWebViewActivity.callback = captchaCallback
        val intent = Intent(context, CaptchaWebViewActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
