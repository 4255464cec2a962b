/*
 * Shows a screen where the user enters a code sent to an email address, then passes that code to a
 * callback supplied by the caller. start stores the callback in pendingCallbacks under a random
 * UUID and puts only that key and the email in the intent. onCreate removes the callback by its
 * key, closes the page if the callback or the email is missing, then fills the tip text and
 * requests a code from the server. Completing or submitting the code invokes the callback with
 * this activity, so the callback decides whether the page closes.
 */
package com.community.common.login.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.zendedex.community.R
import com.community.common.views.VerificationCodeInputView
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.SendVerifyCodeReq
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.SendVerifyCodeRsp
import tracking.ClickTracker
import logging.Logger2
import components.HttpClient2
import java.util.HashMap
import java.util.UUID

class EmailVerificationActivity : BaseActivity() {

    companion object {
        @JvmField val logger = Logger2("EmailVerificationActivity")

        /**
         * Shared by every instance; onCreate removes each entry as it claims it, so a later
         * onCreate for the same intent finds nothing and finishes.
         */
        private val pendingCallbacks = HashMap<String, (activity: EmailVerificationActivity, verificationCode: String) -> Unit>()

        fun start(
            context: Context,
            email: String,
            onVerifyCodeInputSuccess: (activity: EmailVerificationActivity, verificationCode: String) -> Unit
        ) {
            // An empty address registers nothing and opens no page, so the callback is never
            // called.
            if (email.isEmpty()) {
                return
            }
            // A fresh key for each launch keeps concurrent launches from overwriting each other's
            // callbacks.
            val requestCode = UUID.randomUUID().toString()
            pendingCallbacks[requestCode] = onVerifyCodeInputSuccess
            val intent = Intent(context, EmailVerificationActivity::class.java)
            intent.putExtra("request_code", requestCode)
            intent.putExtra("email", email)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val tipText by lazy { findViewById<TextView>(R.id.operation_tip_text) }
    val codeInput by lazy { findViewById<VerificationCodeInputView>(R.id.code_input) }
    val resendButton by lazy { findViewById<View>(R.id.resend_button) }
    private val changeEmailText by lazy { findViewById<TextView>(R.id.change_email) }
    private val submitButton by lazy { findViewById<View>(R.id.submit_button) }

    override fun getLayoutId(): Int = R.layout.activity_email_verification
    override fun getPageName(): String? = "page_captcha"

    override fun getPageId(): Long = 6018L

    override fun reportPageView() {
        super.reportPageView()
        DTReportUtils.reportScene(window.decorView, 6018)
    }

    var onCodeInputSuccess: ((activity: EmailVerificationActivity, verificationCode: String) -> Unit)? = null
    var emailAddress = ""

    override fun initViews() {
        // When the input view reports the code as completed, the same path runs as for a tap on
        // submit.
        codeInput.onCodeInputCompleted = VerificationCodeInputView.OnCodeListener { code ->
            submitButton.performClick()
        }
        // Any change to the code enables submit.
        codeInput.onCodeChanged = VerificationCodeInputView.OnCodeListener {
            submitButton.isEnabled = true
        }
        // Closing the page returns to the page that launched it, where the address can be changed.
        changeEmailText.setOnClickListener {
            finish()
        }
        submitButton.setOnClickListener {
            // The page stays open after the callback returns; closing it is up to the callback.
            val code = codeInput.text
            onCodeInputSuccess?.invoke(this@EmailVerificationActivity, code)
        }
    }

    // Report the touch before and after the view hierarchy handles it.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val tracker = ClickTracker.instance
        tracker.trackTouchEvent(this, window, ev, false, true)
        val handled = super.dispatchTouchEvent(ev)
        tracker.trackTouchEvent(this, window, ev, handled, false)
        return handled
    }

    /**
     * Reads emailAddress, so it must run after onCreate has set it. The response is only logged
     * and a failure only printed, so the user sees nothing in either case.
     */
    fun sendVerifyCode() {
        val request = SendVerifyCodeReq()
        request.email = emailAddress
        val builder = HttpClient2.RequestBuilder()
        builder.command = "acommunity_user_send_verify_code"
        builder.body = request
        builder.onResponse(SendVerifyCodeRsp::class.java) { response ->
            logger.i("sendVerifyCode: $response")
        }
        builder.onFailure { code, message ->
            Throwable("code=$code, msg=$message").printStackTrace()
        }
        builder.execute()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.instance.onConfigurationChanged(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val requestCode = intent.getStringExtra("request_code")
        // remove both fetches and clears the entry; a null or unknown key gives null.
        onCodeInputSuccess = pendingCallbacks.remove(requestCode)
        emailAddress = intent.getStringExtra("email").orEmpty()

        // Without a callback or an address the page has nowhere to deliver a code, so it closes
        // before any request is sent.
        if (onCodeInputSuccess == null || emailAddress.isEmpty()) {
            finish()
            return
        }

        tipText.text = String.format(resources.getString(R.string.enter_code_sent_to_your_email), emailAddress)
        // A new code is requested on every onCreate that passes the check above.
        sendVerifyCode()
    }
}
