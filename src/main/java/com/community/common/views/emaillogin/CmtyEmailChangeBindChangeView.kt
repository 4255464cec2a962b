/*
 * A form for entering the new email during a change of binding. It reuses the same sign-up layout
 * as the bind view, but sets the change-bind title and hides the description and back button. It
 * registers no text watchers, so the host reads the email and code through the getters and also
 * supplies the send-code and confirm actions. A code error outlines the whole code row in red and
 * shows the error line.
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
import com.google.android.gms.measurement.internal.ErrorBackgroundUtil

/**
 * Desc  : 换绑时的邮箱新建界面
 */
class CmtyEmailChangeBindChangeView
constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

  private val mConfirmBtn by lazy { findViewById<View>(R.id.btn_confirm) }
  private val backView by lazy { findViewById<View>(R.id.iv_back) }
  private val titleTv by lazy { findViewById<TextView>(R.id.tv_title) }
  private val destTv by lazy { findViewById<View>(R.id.tv_desc) }
  private val emailTv by lazy { findViewById<TextView>(R.id.email_tv) }
  private val codeLayout by lazy { findViewById<View>(R.id.ll_code) }
  private val codeEt by lazy { findViewById<EditText>(R.id.code_et) }
  private val sendBtn by lazy { findViewById<TextView>(R.id.tv_send_btn) }
  private val errTv by lazy { findViewById<TextView>(R.id.tv_err) }

  private val confirmHelper = ClickBinder()

  init {
    orientation = VERTICAL

    LayoutInflater.from(context)
        .inflate(R.layout.cmty_email_sign_up_view, this, true)
    confirmHelper.bind(mConfirmBtn)
    titleTv.text = context.getString(R.string.email_change_bind_title)
    destTv.visibility = View.GONE
    backView.visibility = View.GONE
  }

  fun setOnConfirmListener(listener: (() -> Unit)?) {
    confirmHelper.callback = listener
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

  // Empty input is ignored, leaving the previous text in place.
  fun setEmail(email: String) {
    if (email.isNotEmpty()) {
      emailTv.text = email
    }
  }

  /**
   * 显示验证码错误
   */
  fun showCodeError(errorMessage: String?) {
    setCodeFrame(R.drawable.bg_gray_round_4_red_stroke)
    setErrorMessage(errorMessage)
  }

  // The frame is set on the code row container rather than on the EditText itself.
  private fun setCodeFrame(id: Int) {
    ErrorBackgroundUtil.setBackgroundRes(id, codeLayout)
  }

  private fun setErrorMessage(errorMessage: String?) {
    if (!errorMessage.isNullOrEmpty()) {
      errTv.text = errorMessage
      errTv.visibility = View.VISIBLE
    } else {
      errTv.visibility = View.GONE
    }
  }

  // Reads the same field as getCode, so both always return the same text.
  fun getVerifyCode(): String {
    return codeEt.text.toString()
  }
}
