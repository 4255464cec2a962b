/*
 * An email-binding form built on the shared sign-up layout. Init inflates it, binds the confirm
 * button, sets the bind title, hides the description and back button, and shows the tip line. The
 * email field gets an EmailWatcher and the code field a ButtonStateWatcher, both given this view.
 * The host supplies the send-code and confirm actions. An error pairs a red-stroked email frame
 * with the error line, and clearing restores the plain frame and hides the line.
 */
package com.community.common.views.emaillogin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.community.ui.ButtonStateWatcher
import app.community.ui.ClickBinder
import app.community.ui.EmailWatcher
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ErrorBackgroundUtil
import validation.EmailValidator

/**
 * Desc  : 邮箱绑定界面
 */
class CmtyEmailBindView
constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

  private val mConfirmBtn by lazy { findViewById<View>(R.id.btn_confirm) }
  private val backView by lazy { findViewById<View>(R.id.iv_back) }
  private val titleTv by lazy { findViewById<TextView>(R.id.tv_title) }
  private val descTv by lazy { findViewById<TextView>(R.id.tv_desc) }
  private val emailTv by lazy { findViewById<EditText>(R.id.email_tv) }
  private val codeEt by lazy { findViewById<EditText>(R.id.code_et) }
  private val errTv by lazy { findViewById<TextView>(R.id.tv_err) }
  private val sendBtn by lazy { findViewById<TextView>(R.id.tv_send_btn) }
  private val tipView by lazy { findViewById<TextView>(R.id.tv_tip) }

  private val confirmHelper = ClickBinder()

  init {
    orientation = VERTICAL

    LayoutInflater.from(context)
        .inflate(R.layout.cmty_email_sign_up_view, this, true)
    confirmHelper.bind(mConfirmBtn)

    setTitle(context.getString(R.string.email_bind_title))
    descTv.visibility = View.GONE

    backView.visibility = View.GONE

    tipView.visibility = View.VISIBLE

    // The starting enabled state comes from whatever the inflated fields hold. For example, an
    // email that fails EmailValidator or an empty code leaves the confirm button disabled.
    val hasValidEmail = EmailValidator.isValid(getEmail())
    val hasValidCode = getCode().isNotEmpty()
    mConfirmBtn.isEnabled = hasValidEmail && hasValidCode

    emailTv.addTextChangedListener(EmailWatcher(this, context))
    codeEt.addTextChangedListener(ButtonStateWatcher(this))
    // Posting defers focusing the email field and asking for the keyboard until the queued
    // runnable runs, instead of doing it during construction.
    emailTv.post { showEmailKeyboard(this) }
  }

  companion object {
    fun showEmailKeyboard(view: CmtyEmailBindView) {
      view.emailTv.isFocusableInTouchMode = true
      view.emailTv.requestFocus()
      val imm = view.emailTv.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      imm.showSoftInput(view.emailTv, InputMethodManager.SHOW_IMPLICIT)
    }
  }

  fun getConfirmBtn(): View = mConfirmBtn

  fun getEmail(): String = emailTv.text.toString()

  fun getSendButton(): TextView = sendBtn

  fun getCode(): String {
    return codeEt.text.toString()
  }

  fun setSendClick(listener: OnClickListener) {
    sendBtn.setOnClickListener(listener)
  }

  fun setOnConfirmListener(listener: (() -> Unit)?) {
    confirmHelper.callback = listener
  }

  // An empty string is ignored, so this cannot clear a field that is already filled.
  fun setEmail(email: String) {
    if (email.isNotEmpty()) {
      emailTv.setText(email)
    }
  }

  // Null or empty keeps the current title.
  fun setTitle(title: String?) {
    if (!title.isNullOrEmpty()) {
      titleTv.text = title
    }
  }

  // Null and empty both hide the line; any other text replaces it and shows it.
  fun setErrorMessage(errorMessage: String?) {
    if (!errorMessage.isNullOrEmpty()) {
      errTv.text = errorMessage
      errTv.visibility = View.VISIBLE
    } else {
      errTv.visibility = View.GONE
    }
  }

  /**
   * 显示邮箱错误
   */
  fun showEmailError(errorMessage: String?) {
    setEmailFrame(R.drawable.bg_gray_round_4_red_stroke)
    setErrorMessage(errorMessage)
  }

  fun clearEmailError() {
    setEmailFrame(R.drawable.bg_gray_round_4)
    setErrorMessage(null)
  }

  private fun setEmailFrame(id: Int) {
    ErrorBackgroundUtil.setBackgroundRes(id, emailTv)
  }
}
