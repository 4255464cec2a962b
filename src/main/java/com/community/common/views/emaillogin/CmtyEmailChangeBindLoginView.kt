/*
 * A password step that confirms the current account during an email change. The email is shown as
 * plain text, and the password field gets an EmailChangeTextWatcher given this view. Init binds
 * the confirm button through a ClickBinder and routes taps on the forgot-password row to a
 * listener stored later by setForgetPwdClick. A password error draws a red-stroked frame on the
 * password field and shows the error line.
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
import app.community.ui.ClickBinder
import app.community.ui.EmailChangeTextWatcher
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ErrorBackgroundUtil

class CmtyEmailChangeBindLoginView
constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

  private val mConfirmBtn by lazy { findViewById<View>(R.id.btn_confirm) }
  private val emailView by lazy { findViewById<TextView>(R.id.email_tv) }
  val mPasswordEt by lazy { findViewById<EditText>(R.id.password_et) }
  val eyeIv by lazy { findViewById<View>(R.id.iv_eye) }
  val clearIv by lazy { findViewById<View>(R.id.iv_clear) }
  private val errTv by lazy { findViewById<TextView>(R.id.tv_err) }
  private val mForgetPwd by lazy { findViewById<View>(R.id.layout_forget_pwd) }

  private val confirmHelper = ClickBinder()

  interface ForgetPwdListener {
    fun onForgetPwdClick()
  }

  private var forgetPwdListener: ForgetPwdListener? = null

  init {
    orientation = VERTICAL

    LayoutInflater.from(context)
        .inflate(R.layout.layout_email_edit, this, true)
    confirmHelper.bind(mConfirmBtn)
    // The listener is read at tap time, so it can be set after construction; a tap before any
    // listener is set does nothing.
    mForgetPwd.setOnClickListener {
      forgetPwdListener?.let { listener ->
        listener.onForgetPwdClick()
      }
    }

    mPasswordEt.addTextChangedListener(EmailChangeTextWatcher(
        this))
    // Posted so that focus and the keyboard request happen after construction.
    // showPasswordKeyboard is private to the companion but still reachable here, because a class
    // can use its companion's private members.
    mPasswordEt.post { showPasswordKeyboard(this) }
  }

  companion object {
    private fun showPasswordKeyboard(view: CmtyEmailChangeBindLoginView) {
      view.mPasswordEt.isFocusableInTouchMode = true
      view.mPasswordEt.requestFocus()
      val imm = view.mPasswordEt.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      imm.showSoftInput(view.mPasswordEt, InputMethodManager.SHOW_IMPLICIT)
    }
  }

  fun setForgetPwdClick(listener: ForgetPwdListener) {
    this.forgetPwdListener = listener
  }

  fun getConfirmBtn(): View = mConfirmBtn

  fun getEmail(): String = emailView.text.toString()

  fun getPassword(): String = mPasswordEt.text.toString()

  fun setOnConfirmListener(listener: (() -> Unit)?) {
    confirmHelper.callback = listener
  }

  // Unlike the other email views, this sets the text even when it is empty.
  fun setEmail(email: String) {
    emailView.text = email
  }

  fun showPasswordError(errorMessage: String?) {
    setPasswordFrame(R.drawable.bg_gray_round_4_red_stroke)
    setErrorMessage(errorMessage)
  }

  /** PRIVATE **/

  private fun setPasswordFrame(id: Int) {
    ErrorBackgroundUtil.setBackgroundRes(id, mPasswordEt)
  }

  private fun setErrorMessage(errorMessage: String?) {
    if (!errorMessage.isNullOrEmpty()) {
      errTv.text = errorMessage
      errTv.visibility = View.VISIBLE
    } else {
      errTv.visibility = View.GONE
    }
  }
}
