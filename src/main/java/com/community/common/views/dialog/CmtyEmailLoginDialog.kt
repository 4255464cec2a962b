/*
 * Runs an email sign-in dialog on top of a LoginActivity, moving between entrance, login,
 * register, forgot-password and set-password pages by switching their visibility inside one
 * layout. The address the user typed is passed from page to page through the email field. The
 * forgot-password flow runs three suspend calls on the activity's lifecycleScope in a fixed order
 * (send code, verify code, reset password), and each call sends the sessionData token kept from
 * the previous reply. Password login goes through LoginAuthProxy and then, if the SDK accepts it,
 * through an HttpClient2 request to the community backend; if more verification is needed, it
 * opens a UDB web view instead.
 */
package com.community.common.views.dialog

import app.account.LoginPlatform
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.EncodeUtils
import com.zendedex.community.R
import com.community.common.login.page.LoginActivity
import com.community.common.login.udbservice.FindPswResetPasswordRequest
import com.community.common.login.udbservice.FindPswResetPasswordResponse
import com.community.common.login.udbservice.FindPswSendEmailRequest
import com.community.common.login.udbservice.FindPswSendEmailResponse
import com.community.common.login.udbservice.FindPswVerifyEmailRequest
import com.community.common.login.udbservice.FindPswVerifyEmailResponse
import com.community.common.login.udbservice.UDBServiceApi
import com.community.common.views.emaillogin.CmtyEmailEntranceView
import com.community.common.views.emaillogin.CmtyEmailLoginView
import com.community.common.views.emaillogin.CmtyEmailRegisterView
import com.community.common.views.emaillogin.CmtyForgetPasswordView
import com.community.common.views.emaillogin.CmtySettingPasswordView
import com.dallevex.udb.loginsdk.AuthEvent
import com.dallevex.udb.loginsdk.IResponseCallBack
import com.dallevex.udb.loginsdk.LoginAuthProxy
import com.jalronor.udbwebview.UdbWebviewProxy
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.PasswordLoginReq
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.PasswordLoginRsp
import app.globals.ActivityStack
import kotlinx.coroutines.launch
import logging.Logger
import components.HttpClient2
import toast.ToastView
import toast.ToastView.ToastType

/**
 * Takes a LoginActivity, and later code casts activity back to LoginActivity to reach its
 * lifecycleScope and its error reporting.
 */
class CmtyEmailLoginDialog(
    activity: LoginActivity
) : BaseCountDownDialog(activity) {

    val logger = Logger("CmtyEmailLoginDialog")

    /**
     * Each page view is looked up lazily on first access, so none may be touched before the
     * dialog's layout is in place, or findViewById yields null for a non-null type.
     */
    private val rootView: View by lazy { findViewById(R.id.ll_email_register_root_view) }
    val emailEntranceView: CmtyEmailEntranceView by lazy { findViewById(R.id.view_email_entrance) }
    val emailLoginView: CmtyEmailLoginView by lazy { findViewById(R.id.view_email_login) }
    val emailRegisterView: CmtyEmailRegisterView by lazy { findViewById(R.id.view_email_register) }
    val forgetPasswordView: CmtyForgetPasswordView by lazy { findViewById(R.id.view_forget_password) }
    val settingPasswordView: CmtySettingPasswordView by lazy { findViewById(R.id.view_setting_password) }

    /**
     * Shared address for the flow. It stays empty until entrance confirm, register confirm or
     * send, forget click, or a verified forgot-password code sets it. The set-password page and
     * the login after a reset both read it.
     */
    var email: String = ""

    /** Whether the set-password page ends an email registration (ActionSupplier kind 5); nothing sets it. */
    var registerMode: Boolean? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Holds the latest send-button timer so dismiss can stop it.
     */
    private var countDownTimer: CountDownTimer? = null

    // Session token returned by the find-password service, sent along with the next step
    private var sessionData: String? = ""

    override fun getLayoutResId(): Int {
        return R.layout.layout_dialog_email_sign_up
    }

    /**
     * Wires every page's listeners, so it must run before any page is shown. Every step is done by
     * hiding one page and showing another.
     */
    override fun initView() {
        setCountDown(false)
        setCanceledOnTouchOutside(false)
        initWindowWidth()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        window?.setBackgroundDrawableResource(R.drawable.bg_dialog_inset_round)

        // An empty listener still makes the root clickable, so taps on the card are consumed and
        // do not reach views behind it.
        rootView.setOnClickListener {
        }

        // The entered address is seeded into both the register and login pages, but only the login
        // page is shown next.
        emailEntranceView.setOnConfirmListener {
            email = emailEntranceView.getContent()
            emailRegisterView.setEmail(email)
            emailLoginView.setEmail(email)
            emailEntranceView.visibility = View.GONE
            emailLoginView.visibility = View.VISIBLE
        }

        // Back from register resets the dialog to the entrance page, whichever pages were open.
        emailRegisterView.setBackClick {
            emailEntranceView.visibility = View.VISIBLE
            emailLoginView.visibility = View.GONE
            emailRegisterView.visibility = View.GONE
            forgetPasswordView.visibility = View.GONE
            settingPasswordView.visibility = View.GONE
        }

        emailRegisterView.setOnConfirmListener {
            email = emailRegisterView.getEmail()
            loginWithEmail(email, emailRegisterView.getCode())
        }

        emailRegisterView.setSendClick {
            email = emailRegisterView.getEmail()
        }

        // Back from forgot-password hides only that page when the register page is still visible
        // beneath it; otherwise it returns to the login page.
        forgetPasswordView.setBackClick {
            if (emailRegisterView.visibility == View.VISIBLE) {
                forgetPasswordView.visibility = View.GONE
            } else {
                emailLoginView.visibility = View.VISIBLE
                forgetPasswordView.visibility = View.GONE
            }
        }
        // On success the send button is locked for five minutes. A non-zero return code or any
        // non-success result from the service shows the generic failure toast instead.
        forgetPasswordView.setSendClick {
            (activity as LoginActivity).lifecycleScope.launch {
                val forgetEmail = forgetPasswordView.getEmail()
                if (sendEmailCode(forgetEmail)) {
                    showCodeSentToast()
                    startCountDown(forgetPasswordView.getSendButton())
                } else {
                    showDefaultFailToast()
                }
            }
        }

        forgetPasswordView.setOnConfirmListener {
            (activity as LoginActivity).lifecycleScope.launch(block = VerifyEmailCodeJob(this, null))
        }


        settingPasswordView.setOnConfirmListener {
            (activity as LoginActivity).lifecycleScope.launch(block = ResetPasswordJob(this, null))
        }

        emailLoginView.setBackListener {
            emailLoginView.visibility = View.GONE
            emailEntranceView.visibility = View.VISIBLE
        }
        // The login page's current address is copied into the forgot-password page, so the code is
        // requested for the same email.
        emailLoginView.setForgetClick {
            email = emailLoginView.getEmail()
            forgetPasswordView.setEmail(email)
            emailLoginView.visibility = View.GONE
            forgetPasswordView.visibility = View.VISIBLE
        }
        // Uses the address as currently typed on the login page, not the stored email field.
        emailLoginView.setOnConfirmListener {
            loginWithEmail(emailLoginView.getEmail(), emailLoginView.password)
        }
        // Binds exposure tracking to the dialog container (the root's parent) and to each page's
        // confirm button, labelled by step.
        DatongTracker.bindExposeTracker(rootView.parent as View, "pop", mapOf("pop_type" to "email_login_pop"), false)
        DatongTracker.bindExposeTracker(emailEntranceView.getConfirmBtn(), "continue_button", mapOf("continue_button_type" to "initial_email"), false)
        DatongTracker.bindExposeTracker(emailRegisterView.getConfirmBtn(), "continue_button", mapOf("continue_button_type" to "register"), false)
        DatongTracker.bindExposeTracker(emailLoginView.getConfirmBtn(), "continue_button", mapOf("continue_button_type" to "login"), false)
        DatongTracker.bindExposeTracker(forgetPasswordView.getConfirmBtn(), "continue_button", mapOf("continue_button_type" to "forgot_password"), false)
        DatongTracker.bindExposeTracker(settingPasswordView.confirmBtn, "continue_button", mapOf("continue_button_type" to "set_password"), false)
    }

    /** Confirm of the forgot-password step: checks the emailed code, then shows the set-password page. */
    suspend fun verifyForgetPasswordCode() {
        // The email field changes only after the code checks out, so the set-password page and the
        // later login use the verified address.
        val forgetEmail = forgetPasswordView.getEmail()
        val code = forgetPasswordView.getCode()
        // Relies on the sessionData kept by the earlier sendEmailCode call; without it an empty
        // token is sent.
        val commonReturnData = verifyEmailCode(forgetEmail, code)
        if (commonReturnData.success) {
            email = forgetEmail
            showSetPasswordPage()
        } else {
            forgetPasswordView.showError(commonReturnData.errorMessage)
        }
    }

    /** Confirm of the set-password step: sets the new password, then logs in with it. */
    suspend fun resetForgottenPassword() {
        // A null password or repeat is sent as an empty string.
        val pwd = settingPasswordView.password ?: ""
        val rePwd = settingPasswordView.passwordRepeat ?: ""
        val commonReturnData = resetPasswordByEmail(pwd, rePwd)
        if (commonReturnData.success) {
            val toast = Toast(context)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.view = ToastView(
                context,
                ToastType.DEFAULT_SUCCESS,
                context.getString(R.string.password_set_succ)
            )
            toast.show()
            // Logs in with the email stored by verifyForgetPasswordCode and the raw new password;
            // loginWithEmail hashes it again only for the backend request.
            loginWithEmail(email, settingPasswordView.password ?: "")
        } else {
            settingPasswordView.showError(commonReturnData.errorMessage)
        }
    }

    /**
     * All toast helpers build a centred Toast whose whole view is a ToastView of the given type.
     */
    fun showCodeSentToast() {
        val mContext: Context = context
        val toast = Toast(mContext)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = ToastView(context, ToastType.EMAIL_CODE_SENT, null)
        toast.show()
    }

    /**
     * Shows the failure style with caller-supplied text; null gives ToastView no text.
     */
    fun showFailToast(tips: String?) {
        val mContext: Context = context
        val toast = Toast(mContext)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = ToastView(context, ToastType.DEFAULT_FAIL, tips)
        toast.show()
    }

    fun showDefaultFailToast() {
        val mContext: Context = context
        val toast = Toast(mContext)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = ToastView(context, ToastType.DEFAULT_FAIL, null)
        toast.show()
    }

    /**
     * Hides only the register and forgot pages. By the time this is reached from the forgot flow,
     * the entrance and login pages are already hidden.
     */
    fun showSetPasswordPage() {
        emailRegisterView.visibility = View.GONE
        forgetPasswordView.visibility = View.GONE
        settingPasswordView.setEmail(email)
        settingPasswordView.visibility = View.VISIBLE
    }

    /**
     * The button's current background, text and colour are saved so ButtonCountDownTimer can put
     * them back when the countdown ends. The duration is 5 × 60 × 1000 = 300,000 ms, ticking every
     * second.
     */
    fun startCountDown(sendButton: TextView) {
        val backgroundStr = sendButton.background
        val textStr = sendButton.text
        val textColor = sendButton.currentTextColor
        sendButton.setBackgroundResource(R.drawable.bg_white_6_round_corner)
        sendButton.setTextColor(context.resources.getColor(R.color.gray_color_alpha_85))
        sendButton.isEnabled = false
        countDownTimer = ButtonCountDownTimer(
            sendButton,
            backgroundStr,
            textStr,
            textColor,
            5 * 60 * 1000L
        ).start()
    }

    /**
     * Cancelling after dismiss stops later ticks from writing to a button that is no longer shown.
     */
    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
    }

    /**
     * Returns true only for a Success result whose returnCode is 0. Both branches still take a
     * fresh sessionData, because the next step sends it.
     */
    private suspend fun sendEmailCode(email: String): Boolean {
        val requestData = FindPswSendEmailRequest.Data(email)
        val request =
            FindPswSendEmailRequest(
                "1022",
                null,
                requestData
            )

        val res = UDBServiceApi.sendFindPasswordEmailCode(request)
        when (res) {
            is UDBServiceApi.ApiResult.Success -> {
                val response = res.data as FindPswSendEmailResponse
                return if (response.returnCode == 0) {
                    // The token is replaced only by a non-empty value that differs from the
                    // current one, so a reply without a token keeps the earlier token.
                    if (response.data?.sessionData?.isNotEmpty() == true
                            && response.data?.sessionData != sessionData) {
                        sessionData = response.data?.sessionData
                    }
                    true
                } else {
                    if (response.data?.sessionData?.isNotEmpty() == true
                        && response.data?.sessionData != sessionData) {
                        sessionData = response.data?.sessionData
                    }
                    false
                }
            }

            else -> return false
        }
    }

    /**
     * Reports the service's description as errorMessage on a non-zero return code. A Failure
     * passes on its own error data when present, and anything else becomes a bare failure.
     */
    private suspend fun verifyEmailCode(
        email: String,
        code: String
    ): UDBServiceApi.CommonReturnData {
        val request =
            FindPswVerifyEmailRequest(
                "1022",
                null,
                FindPswVerifyEmailRequest.Data(
                    email,
                    code,
                    sessionData ?: ""
                )
            )

        // This step's reply may refresh sessionData, and resetPasswordByEmail then sends the
        // refreshed token.
        val res = UDBServiceApi.verifyFindPasswordEmailCode(request)
        when (res) {
            is UDBServiceApi.ApiResult.Success -> {
                val response = res.data as FindPswVerifyEmailResponse
                return if (response.returnCode == 0) {
                    if (response.data?.sessionData?.isNotEmpty() == true
                        && response.data?.sessionData != sessionData) {
                        sessionData = response.data?.sessionData
                    }
                    UDBServiceApi.CommonReturnData(success = true)
                } else {
                    if (response.data?.sessionData?.isNotEmpty() == true
                        && response.data?.sessionData != sessionData) {
                        sessionData = response.data?.sessionData
                    }
                    UDBServiceApi.CommonReturnData(
                        success = false,
                        errorCode = response.returnCode,
                        errorMessage = response.description
                    )
                }
            }

            is UDBServiceApi.ApiResult.Failure -> {
                return res.error ?: UDBServiceApi.CommonReturnData(success = false)
            }

            else -> return UDBServiceApi.CommonReturnData(success = false)
        }
    }

    /**
     * Sends both entries through UDBServiceApi.sha1 along with the current token. Error handling
     * matches verifyEmailCode.
     */
    private suspend fun resetPasswordByEmail(
        password: String,
        passwordRepeat: String
    ): UDBServiceApi.CommonReturnData {
        val request =
            FindPswResetPasswordRequest(
                "1022",
                null,
                FindPswResetPasswordRequest.Data(
                    UDBServiceApi.sha1(password),
                    UDBServiceApi.sha1(passwordRepeat),
                    sessionData ?: ""
                )
            )

        val res = UDBServiceApi.resetPasswordByEmail(request)
        when (res) {
            is UDBServiceApi.ApiResult.Success -> {
                val response = res.data as FindPswResetPasswordResponse
                return if (response.returnCode == 0) {
                    if (response.data?.sessionData?.isNotEmpty() == true
                        && response.data?.sessionData != sessionData) {
                        sessionData = response.data?.sessionData
                    }
                    UDBServiceApi.CommonReturnData(success = true)
                } else {
                    if (response.data?.sessionData?.isNotEmpty() == true
                        && response.data?.sessionData != sessionData) {
                        sessionData = response.data?.sessionData
                    }
                    UDBServiceApi.CommonReturnData(
                        success = false,
                        errorCode = response.returnCode,
                        errorMessage = response.description
                    )
                }
            }

            is UDBServiceApi.ApiResult.Failure -> {
                return res.error ?: UDBServiceApi.CommonReturnData(success = false)
            }

            else -> return UDBServiceApi.CommonReturnData(success = false)
        }
    }


    /**
     * Results come back asynchronously through the callback. uiAction 0 continues to the backend,
     * 2 may open the web view, and any other value shows the event's description as a password
     * error.
     */
    fun loginWithEmail(email: String?, password: String?) {

        LoginAuthProxy.getInstance().loginPassport(email, password, false, "",
            object : IResponseCallBack<AuthEvent.AuthBaseEvent>() {
                override fun onResponse(huyaEvent: AuthEvent.AuthBaseEvent?) {
                    val event = huyaEvent as AuthEvent.LoginEvent
                    when (event.uiAction) {
                        // Login accepted by the SDK: finish it against the community backend
                        0 -> {
                            // The SDK uid is handed to PasswordLoginCallback together with this
                            // dialog, and the backend response is handled there.
                            val uid = event.uid
                            val loginActivity = activity as LoginActivity
                            val req = PasswordLoginReq()
                            req.email = email
                            // The backend gets the email and the sha1 of the password, not the
                            // plain password.
                            req.password = UDBServiceApi.sha1(password)
                            val builder = HttpClient2.RequestBuilder()
                            builder.command = "acommunity_password_login"
                            builder.body = req
                            builder.onResponse(
                                PasswordLoginRsp::class.java,
                                PasswordLoginCallback(loginActivity, this@CmtyEmailLoginDialog, uid)
                            )
                            builder.onFailure(LoginFailCallback(loginActivity))
                            builder.execute()
                        }
                        // Further verification is needed and is done in the UDB web page
                        2 -> {
                            if (event.nextVerifies != null) {
                                val loginActivity = activity as LoginActivity
                                try {
                                    // An empty nextVerifies list makes first() throw, which lands
                                    // in the catch below and reports an EMAIL login error to the
                                    // activity.
                                    val nextVerify = event.nextVerifies.first()
                                    val data =
                                        if (TextUtils.isEmpty(nextVerify.data)) "" else String(EncodeUtils.decodeToBytes(nextVerify.data))
                                    // The web view opens on the top activity, and
                                    // WebviewLoginCallback gets this dialog with the same email
                                    // and password.
                                    UdbWebviewProxy.getInstance().openJalroNorWebview(
                                        ActivityStack.getInstance().getTopActivity(),
                                        data,
                                        false,
                                        WebviewLoginCallback(this@CmtyEmailLoginDialog, email, password)
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    loginActivity.onError(
                                        LoginPlatform.EMAIL,
                                        Throwable("HYSDK login Failed")
                                    )
                                }
                            } else {
                                // With no further verification offered, the SDK's description is
                                // shown under the password field.
                                emailLoginView.showPasswordError(event.description)
                            }
                        }
                        else -> {
                            emailLoginView.showPasswordError(event.description)
                        }
                    }
                }
            }
        )
    }

}


/**
 * Button countdown timer
 */
class ButtonCountDownTimer(
    private val textView: TextView,
    private val defBackground: Drawable,
    private val defText: CharSequence,
    private val textColor: Int,
    private val timestamp: Long
) : CountDownTimer(timestamp, 1000) {

    /**
     * Integer division drops the partial second. For example, 299,500 ms left gives 299 s, shown
     * as "4:59".
     */
    override fun onTick(millisUntilFinished: Long) {
        val time: String = CompareUtils.handlTime((millisUntilFinished / 1000).toInt())
        textView.text = time
    }

    /**
     * Restores the saved background, text and colour and re-enables the button so the user can
     * send again.
     */
    override fun onFinish() {
        textView.text = defText
        textView.background = defBackground
        textView.setTextColor(textColor)
        textView.isEnabled = true
    }
}

/**
 * Countdown time display logic
 */
object CompareUtils {
    /**
     * Splits seconds into minutes and zero-padded seconds, with minutes left unpadded. For
     * example, 299 gives min 4 and smin 59, shown as "4:59"; 65 gives "1:05"; 300 gives "5:00".
     */
    fun handlTime(time: Int): String {
        val min = time / 60
        val smin = time % 60
        val s = if (smin < 10) "0$smin" else "$smin"
        return "$min:$s"
    }
}
