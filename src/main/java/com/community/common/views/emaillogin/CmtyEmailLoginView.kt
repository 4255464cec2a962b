/*
 * Builds a vertical login form for an email address and a password from an inflated layout, and
 * gives the host screen access to its fields and buttons. The constructor inflates the layout
 * before it reads any lazy view field. It then binds the confirm button to confirmHelper and
 * attaches an EmailTextWatcher, given this view, to the password field. Callers wire up actions
 * through the setters and read the input through getEmail and password.
 */
package com.community.common.views.emaillogin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.community.ui.ClickBinder
import app.community.ui.EmailTextWatcher
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters

class CmtyEmailLoginView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        orientation = VERTICAL
        // Inflation must come before any lazy field is read, because each field looks up its view
        // on first access and keeps that result.
        LayoutInflater.from(context).inflate(R.layout.layout_email_login, this, true)
        confirmHelper.bind(mConfirmBtn)
        passwordEt.addTextChangedListener(EmailTextWatcher(this))
    }

    private val mBackView: View by lazy { findViewById(R.id.back_btn) }
    private val mConfirmBtn: View by lazy { findViewById(R.id.register_btn) }
    private val emailEt: TextView by lazy { findViewById(R.id.email_et) }
    /**
     * Public, like eyeIv and clearIv, so code outside this class can reach these views directly.
     */
    val passwordEt: EditText by lazy { findViewById(R.id.password_et) }
    val eyeIv: View by lazy { findViewById(R.id.eye_iv) }
    val clearIv: View by lazy { findViewById(R.id.clear_iv) }
    private val errTv: TextView by lazy { findViewById(R.id.error_msg_tv) }
    private val forgetPassword: View by lazy { findViewById(R.id.forget_password_tv) }

    private val confirmHelper: ClickBinder = ClickBinder()

    open fun setOnConfirmListener(
        listener: (() -> Unit)?
    ) {
        // The listener is stored in confirmHelper, which the constructor bound to the confirm
        // button; null is accepted.
        confirmHelper.callback = listener
    }

    fun setBackListener(listener: OnClickListener) {
        mBackView.setOnClickListener(listener)
    }

    fun setEmail(email: String) {
        // An empty string leaves the current text in place, so this call cannot clear the field.
        if (email.isNotEmpty()) {
            emailEt.text = email
        }
    }

    fun getEmail(): String {
        return emailEt.text.toString()
    }

    fun setForgetClick(listener: OnClickListener) {
        forgetPassword.setOnClickListener(listener)
    }

    val password: String
        get() = passwordEt.text.toString()

    fun getConfirmBtn(): View {
        return mConfirmBtn
    }

    // Marks the password field as invalid and shows the message, or hides it when there is none.
    fun showPasswordError(errMsg: String?) {
        ViewSetters.k(R.drawable.bg_gray_round_4_red_stroke, passwordEt)
        // A null message gives null == true, which is false, so null and "" both hide the error
        // line instead of showing a blank one.
        if (errMsg?.isNotEmpty() == true) {
            errTv.text = errMsg
            errTv.visibility = VISIBLE
        } else {
            errTv.visibility = GONE
        }
    }
}
