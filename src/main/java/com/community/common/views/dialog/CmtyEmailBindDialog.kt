/*
 * Guides the user through attaching an email to the signed-in account in two stages. First, the
 * email view sends a code and verifies it. Then the password view sets a password for that email.
 * Each stage calls a suspend helper that sends a request with the login cookie and turns the reply
 * into a CommonReturnData. The helpers share sessionData: any non-empty value the server returns
 * replaces the stored one, and the verify and password requests send it back, so send, verify and
 * set-password must run in that order.
 */
package com.community.common.views.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.zendedex.community.R
import com.community.common.login.udbservice.BindEmailSendRequest
import com.community.common.login.udbservice.BindEmailWithPasswordRequest
import com.community.common.login.udbservice.UDBServiceApi
import com.community.common.login.udbservice.UDBServiceApi.CommonReturnData
import com.community.common.login.udbservice.VerifyExistingEmailRequest
import com.community.common.views.emaillogin.CmtyEmailBindView
import com.community.common.views.emaillogin.CmtySettingPasswordView
import com.brilatia.aegon.statistics.datong.DatongTracker
import logging.Logger2
import toast.ToastView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.collections.mapOf

class CmtyEmailBindDialog(activity: Activity) :
    BaseCountDownDialog(activity) {

    /**
     * Set only when verifyEmailCode succeeds, and this is the value resultListener receives after
     * the password step; it stays empty if verification never succeeded.
     */
    private var verifiedEmail: String = ""  // 验证成功的邮箱地址
    // 服务端下发的会话数据，后续请求需带上
    private var sessionData: String = ""
    /**
     * Called once, after the password step succeeds, with verifiedEmail.
     */
    internal var resultListener: CmtyEditBindEmailDialog.EmailChangedListener? = null

    private val logger = Logger2("CmtyEmailBindDialog")
    /**
     * Tapping this container dismisses the dialog, and its parent is the view tracked as the popup
     * element in initView.
     */
    private val rootView: View by lazy {
        findViewById(R.id.container)
    }
    val emailBindView: CmtyEmailBindView by lazy {
        findViewById(R.id.cmty_email_bind_view)
    }
    private val passwordView: CmtySettingPasswordView by lazy {
        findViewById(R.id.cmty_setting_password_view)
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_dialog_email_bind
    }

    /**
     * Used by every error branch below; the message is the server description, which may be null.
     */
    fun showToast(message: String?) {
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = ToastView(context, ToastView.ToastType.DEFAULT_FAIL, message)
        toast.show()
    }

    override fun initView() {
        setCountDown(false)
        setCanceledOnTouchOutside(false)
        initWindowWidth()
        window?.setBackgroundDrawableResource(R.drawable.bg_dialog_inset_round)
        // Keeps the soft keyboard open while the dialog is shown.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        rootView.setOnClickListener { dismiss() }
        emailBindView.setSendClick {
            // Each tap starts a new coroutine on the main dispatcher, so the view updates after
            // the suspend call happen on the UI thread.
            CoroutineScope(Dispatchers.Main).launch {
                val email = emailBindView.getEmail()
                val result = sendEmailCode(email)
                if(result.success) {
                    val toast = Toast(context)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.view = ToastView(context, ToastView.ToastType.EMAIL_CODE_SENT, null)
                    toast.show()

                    // 按钮禁用，显示倒计时
                    val textView = emailBindView.getSendButton()
                    // The button's original background, text and color are captured so
                    // TextCountDownTimer can be handed them along with the button.
                    val previousBackground = textView.background
                    val previousText = textView.text
                    val previousTextColor = textView.currentTextColor
                    // 设置背景为白色圆角
                    textView.setBackgroundResource(R.drawable.bg_white_6_round_corner)
                    textView.setTextColor(context.resources.getColor(R.color.gray_color_alpha_85))
                    textView.isEnabled = false
                    // 5 * 60 * 1000L = 300000 ms, so after a successful send the button stays
                    // disabled for five minutes.
                    val timer = TextCountDownTimer(textView, previousBackground, previousText, previousTextColor, 5 * 60 * 1000L)
                    timer.start()

                } else {
                    // 显示错误信息
                    showToast(result.errorMessage)
                }
            }
        }
        emailBindView.setOnConfirmListener {
            CoroutineScope(Dispatchers.Main).launch {
                val email = emailBindView.getEmail()
                val code = emailBindView.getCode()
                // Reads the email field again at confirm time, so the email verified is whatever
                // the field holds now, not necessarily the one the code was sent to.
                val result = verifyEmailCode(email, code)
                if (result.success) {
                    // On success the dialog switches stage: the email view is hidden and the
                    // password view is shown with the email filled in.
                    emailBindView.visibility = View.GONE
                    passwordView.setPasswordTipVisibility(true)
                    passwordView.visibility = View.VISIBLE
                    passwordView.setEmail(emailBindView.getEmail())
                } else {
                    // 显示错误信息
                    showToast(result.errorMessage)
                }
            }
        }
        passwordView.setOnConfirmListener {
            CoroutineScope(Dispatchers.Main).launch {
                // Null password fields are sent as empty strings; both are hashed inside
                // setPasswordForEmail.
                val passwordResult = setPasswordForEmail(
                    passwordView.password ?: "",
                    passwordView.passwordRepeat ?: ""
                )

                if(passwordResult.success) {
                    val toast = Toast(context)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.view = ToastView(
                        context,
                        ToastView.ToastType.DEFAULT_SUCCESS, context.getString(
                            R.string.password_set_succ))
                    toast.show()
                    // The dialog is dismissed before the listener is told, and only on success; on
                    // failure it stays open for another try.
                    dismiss()
                    resultListener?.onEmailChanged(verifiedEmail)
                } else {
                    // 显示错误信息
                    showToast(passwordResult.errorMessage)
                }
            }
        }

        // Registers tracking for the popup and the two continue buttons once, when the view is set
        // up.
        DatongTracker.trackElement(
            rootView.parent as View, "pop", mapOf(
                "pop_type" to "email_login_pop"
            ), false
        )

        DatongTracker.trackElement(
            emailBindView.getConfirmBtn(), "continue_button", mapOf(
                "continue_button_type" to "bind_email_input_email"
            ), false
        )

        DatongTracker.trackElement(
            passwordView.confirmBtn, "continue_button", mapOf(
                "continue_button_type" to "set_password"
            ), false
        )

    }

    /**
     * 调用验证邮箱验证码的 API 接口
     */
    private suspend fun verifyEmailCode(email: String, code: String): CommonReturnData {
        // Sends back the sessionData stored by the send step together with the email and code.
        val requestData = VerifyExistingEmailRequest.EmailVerifyData(email, code, sessionData)
        val request = VerifyExistingEmailRequest("YOUR_UDB_APP_ID", "", requestData)
        val cookie = UDBServiceApi.loginStatusCookie
        logger.i("VerifyExistingEmailRequest: $request")
        when (val result = UDBServiceApi.verifyExistingEmail(request, cookie)) {
            is UDBServiceApi.ApiResult.Success -> {
                logger.i("VerifyExistingEmailResponse: ${result.data}")
                // A returnCode of 0 means success; any other code becomes a failed result carrying
                // the server code and description. Session data is stored in both branches.
                // Example: stored "s1", reply with sessionData "s2" gives stored "s2"; a reply
                // with null or empty sessionData leaves "s1".
                return if (result.data.returnCode != 0) {
                    if (result.data.data?.sessionData.isNullOrEmpty().not()) {
                        if (result.data.data?.sessionData != sessionData) {
                            sessionData = result.data.data?.sessionData ?: ""
                        }
                    }
                    CommonReturnData(false, result.data.returnCode, result.data.description)
                } else {
                    if (result.data.data?.sessionData.isNullOrEmpty().not()) {
                        if (result.data.data?.sessionData != sessionData) {
                            sessionData = result.data.data?.sessionData ?: ""
                        }
                    }
                    // The only place verifiedEmail is written.
                    verifiedEmail = email
                    CommonReturnData(true)
                }
            }

            else -> {
                // A Failure returns its own error; any other non-Success result becomes a plain
                // failed CommonReturnData.
                return (result as? UDBServiceApi.ApiResult.Failure)?.error ?: CommonReturnData(false)
            }
        }
    }

    /**
     * Public, unlike the other two helpers. It handles the reply the same way as verifyEmailCode
     * but does not touch verifiedEmail; a reply with session data stores it for the verify step.
     */
    suspend fun sendEmailCode(email: String): CommonReturnData {
        val data = BindEmailSendRequest.Data(email)

        val request = BindEmailSendRequest(
            "YOUR_UDB_APP_ID",
            null,
            data
        )

        val cookie = UDBServiceApi.loginStatusCookie
        logger.i("BindEmailSendRequest: $request")
        when (val result = UDBServiceApi.sendBindEmailCode(request, cookie)) {
            is UDBServiceApi.ApiResult.Success -> {
                logger.i("BindEmailSendResponse: ${result.data}")
                return if (result.data.returnCode != 0) {
                    if (result.data.data?.sessionData.isNullOrEmpty().not()) {
                        if (result.data.data?.sessionData != sessionData) {
                            sessionData = result.data.data?.sessionData ?: ""
                        }
                    }
                    CommonReturnData(false, result.data.returnCode, result.data.description)
                } else {
                    if (result.data.data?.sessionData.isNullOrEmpty().not()) {
                        if (result.data.data?.sessionData != sessionData) {
                            sessionData = result.data.data?.sessionData ?: ""
                        }
                    }
                    CommonReturnData(true)
                }
            }

            else -> {
                return (result as? UDBServiceApi.ApiResult.Failure)?.error ?: CommonReturnData(false)
            }
        }
    }

    /**
     * 调用接口添加邮箱密码
     */
    private suspend fun setPasswordForEmail(password: String, passwordRepeat: String): CommonReturnData {
        // Each entry is hashed separately, so both hashes are sent. Whether the two match is not
        // checked here.
        val passwordData = BindEmailWithPasswordRequest.Data(
            password = UDBServiceApi.sha1(password),
            confirmPsw = UDBServiceApi.sha1(passwordRepeat),
            sessionData = sessionData
        )

        val request = BindEmailWithPasswordRequest(
            "YOUR_UDB_APP_ID",
            "",
            passwordData
        )
        val cookie = UDBServiceApi.loginStatusCookie
        logger.i("BindEmailWithPasswordRequest: $request")
        when (val result = UDBServiceApi.bindEmailWithPassword(request, cookie)) {
            is UDBServiceApi.ApiResult.Success -> {
                logger.i("BindEmailWithPasswordResponse: ${result.data}")
                // Same returnCode and sessionData handling as the other two helpers, so a failed
                // attempt still refreshes the session for a retry.
                return if (result.data.returnCode != 0) {
                    if (result.data.data?.sessionData.isNullOrEmpty().not()) {
                        if (result.data.data?.sessionData != sessionData) {
                            sessionData = result.data.data?.sessionData ?: ""
                        }
                    }
                    CommonReturnData(false, result.data.returnCode, result.data.description)
                } else {
                    if (result.data.data?.sessionData.isNullOrEmpty().not()) {
                        if (result.data.data?.sessionData != sessionData) {
                            sessionData = result.data.data?.sessionData ?: ""
                        }
                    }
                    CommonReturnData(true)
                }
            }

            else -> {
                // Same fallback as the other helpers: the Failure's own error, otherwise a bare
                // failed result.
                return (result as? UDBServiceApi.ApiResult.Failure)?.error ?: CommonReturnData(false)
            }
        }
    }
}
