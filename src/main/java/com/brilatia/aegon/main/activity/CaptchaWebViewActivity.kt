package com.brilatia.aegon.main.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Screen that the network layer opens when the server answers a request with 403 and asks for a
 * captcha (network.server.CaptchaLauncher). The request waiting for the captcha is held in
 * [callback] until the screen closes.
 */
class CaptchaWebViewActivity : AppCompatActivity() {

    /** The request that waits for the captcha (network.server.HostRetryCallback.CaptchaCallback). */
    interface CaptchaListener

    companion object {
        @JvmStatic
        var callback: CaptchaListener? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(com.zendedex.community.R.string.hint)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The waiting request belongs to this screen only.
        if (isFinishing) {
            callback = null
        }
    }
}
