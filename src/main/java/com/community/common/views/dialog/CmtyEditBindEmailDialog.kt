/*
 * Runs a dialog that changes the email bound to an account, with a side path for resetting a
 * forgotten password. Four stacked views stand for the steps, and the dialog moves between them
 * only by toggling their visibility: old-email password check, new email plus code,
 * forgotten-password code, and new password. Each step's button launches a coroutine that calls a
 * private request helper; the helper builds a request, calls UDBServiceApi and folds the ApiResult
 * into a CommonReturnData. Two session tokens carry state between calls. bindSessionData links the
 * password check to the new-email calls, and findPswSessionData links the forgotten-password
 * calls, so each request sends whatever token the step before it stored.
 */
package com.community.common.views.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.community.common.login.udbservice.ChangeBindCheckPswRequest
import com.community.common.login.udbservice.ChangeBindEmailRequest
import com.community.common.login.udbservice.ChangeBindSendNewEmailRequest
import com.community.common.login.udbservice.FindPswResetPasswordRequest
import com.community.common.login.udbservice.FindPswSendEmailRequest
import com.community.common.login.udbservice.FindPswVerifyEmailRequest
import com.community.common.login.udbservice.UDBServiceApi
import com.community.common.login.udbservice.UDBServiceApi.ApiResult
import com.community.common.login.udbservice.UDBServiceApi.CommonReturnData
import com.community.common.views.emaillogin.CmtyEmailChangeBindChangeView
import com.community.common.views.emaillogin.CmtyEmailChangeBindLoginView
import com.community.common.views.emaillogin.CmtyForgetPasswordView
import com.community.common.views.emaillogin.CmtySettingPasswordView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import toast.ToastView

/**
 * originalEmail is fixed for the dialog's life. It fills the old-email, forgotten-password and
 * password views, and it is the email sent with the password check.
 */
internal class CmtyEditBindEmailDialog(
    activity: Activity,
    private val originalEmail: String
) : BaseCountDownDialog(activity) {
    companion object {
        private const val DEFAULT_STATE: Int = 0
    }

    /**
     * Called only after a successful rebind, with the email the server accepted; by then dismiss()
     * has already been called.
     */
    fun interface EmailChangedListener {
        fun onEmailChanged(newEmail: String)
    }

    private val logger = Logger2("CmtyEditBindDialog")

    /** The requests of the dialog's steps run on the main thread, for as long as the activity lives. */
    private val uiLifecycleScope: CoroutineScope
        get() = (activity as? LifecycleOwner)?.lifecycleScope ?: MainScope()

    private val closeView by lazy {
        findViewById<View>(R.id.iv_close_pop)
    }

    /**
     * Like the views below, it is looked up lazily, so each view is found on first use (inside
     * initView) and then cached. This one and forgetPasswordView are public; the other two are
     * private.
     */
    val oldEmailView by lazy {
        findViewById<CmtyEmailChangeBindLoginView>(R.id.view_change_bind_login)
    }

    private val newEmailView by lazy {
        findViewById<CmtyEmailChangeBindChangeView>(R.id.view_change_bind_change)
    }

    val forgetPasswordView by lazy {
        findViewById<CmtyForgetPasswordView>(R.id.view_forget_password)
    }

    private val settingPasswordView by lazy {
        findViewById<CmtySettingPasswordView>(R.id.view_setting_password)
    }

    /**
     * May stay null; the success path then just closes the dialog without telling anyone.
     */
    var emailChangedListener: EmailChangedListener? = null
    /**
     * Written only by changeBindEmail after returnCode 0, so it holds the email the server
     * accepted, not whatever is currently typed.
     */
    var newEmail = ""

    //绑定流程第一步拿到的
    var bindSessionData: String? = ""

    //找回密码第一步拿到的
    var findPswSessionData: String? = ""

    override fun getLayoutResId(): Int {
        return R.layout.layout_dialog_edit_bind
    }

    override fun initView() {
        // 禁用默认的倒计时按钮逻辑
        setCountDown(false)
        // 禁止通过点击外部关闭弹窗
        setCanceledOnTouchOutside(false)
        initWindowWidth()
        window?.setBackgroundDrawableResource(R.drawable.bg_dialog_inset_round)
        // 设置弹窗打开时自动显示输入法
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // The first step is prefilled with the bound email, so the user only types the password.
        oldEmailView.setEmail(originalEmail)

        // 设置关闭按钮的点击事件
        closeView.setOnClickListener {
            dismiss()
        }


        // Swaps to the forgotten-password step with the email filled in from originalEmail and
        // editing turned off through setEditEmailEnable(false).
        oldEmailView.setForgetPwdClick(object : CmtyEmailChangeBindLoginView.ForgetPwdListener {
            override fun onForgetPwdClick() {
                oldEmailView.visibility = View.GONE
                forgetPasswordView.setEmail(originalEmail)
                forgetPasswordView.setEditEmailEnable(false)
                forgetPasswordView.visibility = View.VISIBLE

            }
        })

        // Checks the typed password. On success verifyOldEmail shows the new-email step, and
        // checkOldPassword may have stored a bindSessionData token for it.
        oldEmailView.setOnConfirmListener {
                //处理点击
                logger.i("onclickContinue")

                uiLifecycleScope.launch {
                    verifyOldEmail()
                }
            }
        // The code request carries bindSessionData from the password check. It only works as
        // intended after that step has run.
        newEmailView.setSendClick {
                logger.i("onclickSend")

                uiLifecycleScope.launch {
                    sendBindCode()
                }
            }

        // Sends the typed email and code together with bindSessionData. On success the dialog
        // closes and the listener is told.
        newEmailView.setOnConfirmListener {
                logger.i("onclickContinue")

                uiLifecycleScope.launch {
                    confirmNewEmail()
                }
            }
        // Only swaps views back; findPswSessionData keeps any token already stored.
        forgetPasswordView.setBackClick {
            logger.i("onclickBack")
            forgetPasswordView.visibility = View.GONE
            oldEmailView.visibility = View.VISIBLE
        }

        // On success the send button starts its five-minute countdown; on failure a toast shows
        // the server's message.
        forgetPasswordView.setSendClick {
            logger.i("onclickSend")

            uiLifecycleScope.launch {
                sendFindPswCode()
            }


        }

        // On a correct code verifyFindPswCode shows the password step. The token that call may
        // refresh is the one resetPassword later sends.
        forgetPasswordView.setOnConfirmListener {
                logger.i("onclickContinue")
                uiLifecycleScope.launch {
                    verifyFindPswCode()
                }
            }

        settingPasswordView.hideBackView()

        // Reverses what verifyFindPswCode did: the password view is hidden and the code view shown
        // again, with session data left as it is.
        settingPasswordView.setBackClickListener(object : CmtySettingPasswordView.BackClickListener {
            override fun onBackClick() {
                forgetPasswordView.visibility = View.VISIBLE
                settingPasswordView.visibility = View.GONE
            }
        })

        settingPasswordView.setOnConfirmListener {
                logger.i("onclickBack")

                // The block is a SetPasswordCoroutine built with this dialog and null, launched in
                // the same scope as the other steps.
                uiLifecycleScope.launch(block = SetPasswordCoroutine(this, null))
            }




        // The pop event is attached to the close button's parent. The cast throws
        // ClassCastException if that parent is not a View. The four calls after it tag each step's
        // continue button with its own type, so the steps can be told apart.
        DatongTracker.track(
            closeView.parent as View, "pop", mapOf(
                "pop_type" to "email_login_pop"
            ), false
        )

        DatongTracker.track(
            oldEmailView.getConfirmBtn(), "continue_button", mapOf(
                "continue_button_type" to "change_bind_email_inout_old"
            ), false
        )

        DatongTracker.track(
            newEmailView.getConfirmBtn(), "continue_button", mapOf(
                "continue_button_type" to "change_bind_email_inout_new"
            ), false
        )

        DatongTracker.track(
            forgetPasswordView.getConfirmBtn(), "continue_button", mapOf(
                "continue_button_type" to "forgot_password"
            ), false
        )

        DatongTracker.track(
            settingPasswordView.confirmBtn, "continue_button", mapOf(
                "continue_button_type" to "set_password"
            ), false
        )
    }

    /**
     * Used by the two send-code flows, where there is no input field to show an error under.
     * errorMessage is passed on as it is, including null.
     */
    private fun showFailToast(errorMessage: String?) {
        val toast = Toast(context)
        // 设置吐司居中显示
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = ToastView(context, ToastView.ToastType.DEFAULT_FAIL, errorMessage)
        toast.show()
    }

    /**
     * 验证旧邮箱的密码
     * @param email 用户的邮箱
     * @param password 用户的密码
     * @return 校验结果，失败时包含错误信息
     */
    private suspend fun checkOldPassword(email: String, password: String): CommonReturnData {

        // 使用 SHA-1 加密密码
        val md5Pwd = UDBServiceApi.sha1(password)

        // 构建请求包体
        val requestBody = ChangeBindCheckPswRequest(
            appId = "1022",
            data = ChangeBindCheckPswRequest.Data(email, md5Pwd)
        )

        // 调用 API 接口

        val cookie = UDBServiceApi.loginStatusCookie
        // Like the other two bind calls, this sends the login cookie; the three forgotten-password
        // calls send none.
        val response = UDBServiceApi.checkOldEmailPassword(
            requestData = requestBody,
            cookie = cookie
        )
        // A token in the reply is kept even when returnCode is nonzero, so a failed attempt can
        // still replace bindSessionData. Null or empty tokens never overwrite it. Example: stored
        // s1 and the reply carries s2 → stored becomes s2, whatever the code; reply has no data →
        // stays s1.
        return when (response) {
            is ApiResult.Success -> {
                val body = response.data

                if (body.returnCode == 0) {
                    if(body.data?.sessionData?.isNotEmpty() == true){
                        if(body.data?.sessionData != bindSessionData){
                            bindSessionData = body.data?.sessionData
                        }
                    }
                    CommonReturnData(
                        success = true,
                    )
                } else {
                    if(body.data?.sessionData?.isNotEmpty() == true){
                        if(body.data?.sessionData != bindSessionData){
                            bindSessionData = body.data?.sessionData
                        }
                    }
                    CommonReturnData(
                        success = false,
                        errorCode = body.returnCode,
                        errorMessage = body.description
                    )
                }
            }

            is ApiResult.Failure -> {
                // An ApiResult.Failure returns the error's own CommonReturnData, or a bare failure
                // if it has none. bindSessionData is untouched on this branch.
                response.error ?: CommonReturnData(success = false)
            }
        }

    }


    /**
     * 修改邮箱绑定
     * @param email 新邮箱
     * @param code 验证码
     */
    private suspend fun changeBindEmail(email: String, code: String): CommonReturnData {
        // 构建请求包体
        val requestBody = ChangeBindEmailRequest(
            appId = "1022",
            data = ChangeBindEmailRequest.Data(
                email = email,
                emailCode = code,
                sessionData = bindSessionData ?: ""
            )
        )

        // 调用API
        val cookie = UDBServiceApi.loginStatusCookie
        // A null bindSessionData is sent as an empty string. This reply's token is never read, so
        // bindSessionData stays as it was.
        val response = UDBServiceApi.changeBindEmail(
            requestData = requestBody,
            cookie = cookie
        )

        return when (response) {
            is ApiResult.Success -> {
                val body = response.data
                if (body.returnCode == 0) {
                    // newEmail is set here, before the result returns, so confirmNewEmail can hand
                    // it to the listener. A failed change leaves newEmail untouched.
                    newEmail = email
                    CommonReturnData(
                        success = true
                    )
                } else {
                    CommonReturnData(
                        success = false,
                        errorCode = body.returnCode,
                        errorMessage = body.description
                    )
                }
            }

            is ApiResult.Failure -> {
                response.error ?: CommonReturnData(success = false)
            }
        }
    }


    /**
     * 校验找回密码邮箱验证码
     * @param email 邮箱
     * @param vcode 邮箱验证码
     */
    private suspend fun verifyFindPasswordEmailCode(email: String, vcode: String): CommonReturnData {

        // 构建请求包体
        val requestBody = FindPswVerifyEmailRequest(
            appId = "1022",
            data = FindPswVerifyEmailRequest.Data(
                sessionData = findPswSessionData ?: "",
                email = email,
                emailCode = vcode
            )
        )

        // Sent without a cookie. Its token comes from sendFindPasswordEmailCode or from an earlier
        // verify reply.
        val response = UDBServiceApi.verifyFindPasswordEmailCode(
            requestData = requestBody
        )
        // Same token rule as in checkOldPassword, applied to findPswSessionData. A wrong code can
        // still replace the stored token.
        return when (response) {
            is ApiResult.Success -> {
                val body = response.data
                if (body.returnCode == 0) {
                    if(body.data?.sessionData?.isNotEmpty() == true){
                        if(body.data?.sessionData != findPswSessionData){
                            findPswSessionData = body.data?.sessionData
                        }
                    }
                    CommonReturnData(
                        success = true
                    )
                } else {
                    if(body.data?.sessionData?.isNotEmpty() == true){
                        if(body.data?.sessionData != findPswSessionData){
                            findPswSessionData = body.data?.sessionData
                        }
                    }
                    CommonReturnData(
                        success = false,
                        errorCode = body.returnCode,
                        errorMessage = body.description
                    )
                }
            }

            is ApiResult.Failure -> {
                response.error ?: CommonReturnData(success = false)
            }
        }
    }


    /**
     * 设置密码
     * @param password 密码
     * @param passwordRepeat 重复密码
     */
    private suspend fun resetPassword(password: String, passwordRepeat: String): CommonReturnData {

        // Both entries are passed through UDBServiceApi.sha1 separately and both are sent. No
        // match check between them happens in this class.
        val encryptedPassword = UDBServiceApi.sha1(password)
        val encryptedRepeatedPassword = UDBServiceApi.sha1(passwordRepeat)

        // 构建请求包体
        val requestBody = FindPswResetPasswordRequest(
            appId = "1022",
            data = FindPswResetPasswordRequest.Data(
                password = encryptedPassword,
                confirmPsw = encryptedRepeatedPassword,
                sessionData = findPswSessionData ?: ""
            )
        )

        val response = UDBServiceApi.resetPasswordByEmail(
            requestData = requestBody
        )
        // Same token rule again on findPswSessionData, for success and failure replies alike.
        return when (response) {
            is ApiResult.Success -> {
                val body = response.data
                if (body.returnCode == 0) {
                    if(body.data?.sessionData?.isNotEmpty() == true){
                        if(body.data?.sessionData != findPswSessionData){
                            findPswSessionData = body.data?.sessionData
                        }
                    }
                    CommonReturnData(
                        success = true
                    )
                } else {
                    if(body.data?.sessionData?.isNotEmpty() == true){
                        if(body.data?.sessionData != findPswSessionData){
                            findPswSessionData = body.data?.sessionData
                        }
                    }
                    CommonReturnData(
                        success = false,
                        errorCode = body.returnCode,
                        errorMessage = body.description
                    )
                }
            }

            is ApiResult.Failure -> {
                response.error ?: CommonReturnData(success = false)
            }
        }
    }

    /**
     * 发送新邮箱验证码
     * @param email 新邮箱
     */
    private suspend fun sendChangeBindNewEmailCode(email: String): CommonReturnData {
        // 构建请求包体
        val requestBody = ChangeBindSendNewEmailRequest(
            appId = "1022",
            data = ChangeBindSendNewEmailRequest.Data(
                email = email,
                sessionData = bindSessionData ?: ""
            )
        )

        // 调用API
        val cookie = UDBServiceApi.loginStatusCookie
        // Carries the token from checkOldPassword. A reply token replaces it under the non-empty,
        // changed rule, so the later changeBindEmail sends the newest one.
        val response = UDBServiceApi.sendChangeBindNewEmailCode(
            requestData = requestBody,
            cookie = cookie
        )
        return when (response) {
            is ApiResult.Success -> {
                val body = response.data
                if (body.returnCode == 0) {
                    if(body.data?.sessionData?.isNotEmpty() == true){
                        if(body.data?.sessionData != bindSessionData){
                            bindSessionData = body.data?.sessionData
                        }
                    }
                    CommonReturnData(
                        success = true
                    )
                } else {
                    if(body.data?.sessionData?.isNotEmpty() == true){
                        if(body.data?.sessionData != bindSessionData){
                            bindSessionData = body.data?.sessionData
                        }
                    }
                    CommonReturnData(
                        success = false,
                        errorCode = body.returnCode,
                        errorMessage = body.description
                    )
                }
            }

            is ApiResult.Failure -> {
                response.error ?: CommonReturnData(success = false)
            }
        }


    }

    /**
     * 发送邮箱验证码接口
     * @param email 邮箱地址
     */
    private suspend fun sendFindPasswordEmailCode(email: String): CommonReturnData {
        // 创建请求对象
        val requestBody = FindPswSendEmailRequest(
            appId = "1022",
            data = FindPswSendEmailRequest.Data(email = email)
        )

        // 调用API
        val response = UDBServiceApi.sendFindPasswordEmailCode(
            requestData = requestBody
        )

        // First call of the forgotten-password path. Its request has no session data, and the
        // reply's token seeds findPswSessionData for the verify and reset calls.
        return when (response) {
            is ApiResult.Success -> {
                val body = response.data
                if (body.returnCode == 0) {
                    if(body.data?.sessionData?.isNotEmpty() == true){
                        if(body.data?.sessionData != findPswSessionData){
                            findPswSessionData = body.data?.sessionData
                        }
                    }
                    CommonReturnData(
                        success = true
                    )
                } else {
                    if(body.data?.sessionData?.isNotEmpty() == true){
                        if(body.data?.sessionData != findPswSessionData){
                            findPswSessionData = body.data?.sessionData
                        }
                    }
                    CommonReturnData(
                        success = false,
                        errorCode = body.returnCode,
                        errorMessage = body.description
                    )
                }
            }

            is ApiResult.Failure -> {
                response.error ?: CommonReturnData(success = false)
            }
        }

    }


    /**
     * Shared by both send flows and shown only after a success reply.
     */
    private fun showEmailCodeSentToast() {
        Toast(context).apply {
            setGravity(Gravity.CENTER, 0, 0)
            view = ToastView(context, ToastView.ToastType.EMAIL_CODE_SENT, null)
            show()
        }

    }

    /**
     * 启动重新发送倒计时
     */
    private fun startResendCountdown(sendButton: TextView) {
        // The three originals are read before restyling, because reading them afterwards would
        // only give the gray, disabled look.
        val originalBackground = sendButton.background
        val originalText = sendButton.text
        val originalTextColor = sendButton.currentTextColor
        sendButton.setBackgroundResource(R.drawable.bg_white_6_round_corner)
        sendButton.setTextColor(context.resources.getColor(R.color.gray_color_alpha_85))
        // Disabled before the timer starts, so a tap during the countdown cannot send a second
        // request through this button.
        sendButton.isEnabled = false
        // Total time is 300 * 1000L = 300000 ms, i.e. five minutes; the L keeps the product a
        // Long. The saved background, text and color go to ButtonCountDownTimer2 with the button.
        ButtonCountDownTimer2(
            sendButton,
            originalBackground,
            originalText,
            originalTextColor,
            300 * 1000L // 设置倒计时总时长为5分钟
        ).start()
    }

    /**
     * A null password or repeat entry is sent as an empty string before hashing. The session token
     * comes from the verify step.
     */
    suspend fun setPasswordAndFinish() {
        val result = resetPassword(
            settingPasswordView.password ?: "",
            settingPasswordView.passwordRepeat ?: ""
        )
        // On success the dialog closes without calling emailChangedListener, since no email was
        // rebound on this path. On failure the server's message appears under the repeat field.
        if (result.success) {
            val toast = Toast(context)
            toast.setGravity(Gravity.CENTER, 0, 0)

            toast.view = ToastView(
                context,
                ToastView.ToastType.DEFAULT_SUCCESS,
                context.getString(R.string.password_set_succ)
            )
            toast.show()
            dismiss()
        } else {
            settingPasswordView.showRepeatError(result.errorMessage)
        }
    }

    suspend fun verifyOldEmail(){
        val password = oldEmailView.getPassword()

        // The check always uses originalEmail, never a typed address; only the password is read
        // from the view.
        val result = checkOldPassword(originalEmail, password)
        if (result.success) {
            // Moving forward is only a visibility swap. The token stored by checkOldPassword is
            // what the next step sends.
            oldEmailView.visibility = View.GONE
            newEmailView.visibility = View.VISIBLE
        } else {
            oldEmailView.showPasswordError(result.errorMessage)
        }
    }

    private suspend fun sendBindCode(){
        // The email is read from the new-email view at tap time, so whatever is typed then
        // receives the code.
        val result = sendChangeBindNewEmailCode(newEmailView.getEmail())
        if (result.success) {
            // 显示Toast
            showEmailCodeSentToast()
            // 开始验证码倒计时
            startResendCountdown(newEmailView.getSendButton())
        } else {
            showFailToast(result.errorMessage)
        }
    }

    suspend fun confirmNewEmail(){
        val result = changeBindEmail(
            newEmailView.getEmail(),
            newEmailView.getVerifyCode()
        )
        // dismiss() runs before the listener call. The listener therefore fires while the dialog
        // is closing, with newEmail already set by changeBindEmail.
        if (result.success) {
            val toast = Toast(context)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.view = ToastView(context, ToastView.ToastType.EMAIL_CHANGE_BIND_SUCC, null)
            toast.show()
            dismiss()
            emailChangedListener?.onEmailChanged(newEmail)
        } else {
            // The server's message is shown at the code field. The user stays on this step with
            // bindSessionData unchanged.
            newEmailView.showCodeError(result.errorMessage)
        }
    }

    private suspend fun sendFindPswCode(){
        // The email comes from forgetPasswordView, which was filled from originalEmail when the
        // forgot link was tapped.
        val result = sendFindPasswordEmailCode(
            forgetPasswordView.getEmail()
        )
        if (result.success) {
            // 显示Toast
            showEmailCodeSentToast()
            // 开始验证码倒计时
            startResendCountdown(forgetPasswordView.getSendButton())
        } else {
            showFailToast(result.errorMessage)
        }
    }

    suspend fun verifyFindPswCode(){
        val result = verifyFindPasswordEmailCode(
            forgetPasswordView.getEmail(),
            forgetPasswordView.getCode()
        )
        // On success the password step is shown with originalEmail. findPswSessionData, possibly
        // refreshed by the verify reply, is what resetPassword will send.
        if (result.success) {
            forgetPasswordView.visibility = View.GONE
            settingPasswordView.setEmail(originalEmail)
            settingPasswordView.visibility = View.VISIBLE
        } else {
            // The user stays on the code step, and any token from the failed reply is already
            // stored.
            forgetPasswordView.showCodeError(result.errorMessage)
        }
    }
}
