/*
 * Builds the reset-password form by inflating the same sign-up layout as the register view and
 * giving it reset-password title and description strings. Unlike that view, it attaches no text
 * watchers and does not set the confirm button's enabled state. Callers wire up the back, send and
 * confirm actions through the setters, read the email and code, and report problems through
 * showCodeError or showError.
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
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters

class CmtyForgetPasswordView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        orientation = VERTICAL
        // This view shares the sign-up layout, so every id looked up below must exist in that
        // layout. Inflation must also happen before any lazy field is read.
        LayoutInflater.from(context).inflate(R.layout.cmty_email_sign_up_view, this, true)
        confirmHelper.bind(mConfirmBtn)
        titleTv.text = context.getString(R.string.reset_password_title)
        descTv.text = context.getString(R.string.reset_password_desc)
    }

    private val mBackView: View by lazy { findViewById(R.id.back_btn) }
    private val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    private val descTv: TextView by lazy { findViewById(R.id.desc_tv) }
    /**
     * Typed as TextView here, though getConfirmBtn hands it out as a plain View.
     */
    private val mConfirmBtn: TextView by lazy { findViewById(R.id.confirm_btn) }
    private val emailTv: EditText by lazy { findViewById(R.id.email_tv) }
    private val codeLayout: View by lazy { findViewById(R.id.code_layout) }
    private val codeEt: EditText by lazy { findViewById(R.id.code_et) }
    private val sendBtn: TextView by lazy { findViewById(R.id.send_code_tv) }
    private val errTv: TextView by lazy { findViewById(R.id.err_tv) }

    private val confirmHelper: ClickBinder = ClickBinder()

    open fun setOnConfirmListener(listener: (() -> Unit)?) {
        confirmHelper.callback = listener
    }

    fun setBackClick(listener: OnClickListener) {
        mBackView.setOnClickListener(listener)
    }

    fun setEmail(email: String) {
        // An empty string leaves the current text in place.
        if (email.isNotEmpty()) {
            emailTv.setText(email)
        }
    }

    /**
     * Disabling the field stops the user from editing it, while setEmail can still change its
     * text.
     */
    fun setEditEmailEnable(enable: Boolean) {
        emailTv.isEnabled = enable
    }

    fun getConfirmBtn(): View = mConfirmBtn

    fun getEmail(): String {
        return emailTv.text.toString()
    }

    fun getCode(): String {
        return codeEt.text.toString()
    }

    fun getSendButton(): TextView = sendBtn

    fun setSendClick(listener: OnClickListener) {
        sendBtn.setOnClickListener(listener)
    }

    // Marks the code field as invalid, then shows or hides the message.
    fun showCodeError(errMsg: String?) {
        ViewSetters.k(R.drawable.bg_gray_round_4_red_stroke, codeLayout)
        // The field is marked before the message is handled, so it stays marked even when the
        // message is null or empty.
        showError(errMsg)
    }

    /**
     * Can be called on its own to show a message without marking the code field. A null or empty
     * message hides the error line.
     */
    fun showError(errMsg: String?) {
        if (errMsg?.isNotEmpty() == true) {
            errTv.text = errMsg
            errTv.visibility = VISIBLE
        } else {
            errTv.visibility = GONE
        }
    }
}
