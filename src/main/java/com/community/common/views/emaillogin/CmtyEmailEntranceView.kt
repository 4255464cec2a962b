/*
 * The first screen of email login: a single email field with a confirm button and an error line.
 * Init inflates the layout, binds the confirm button, and enables it only when EmailValidator
 * accepts the current text. It then attaches an EmailInputWatcher given this view and context, and
 * posts a focus and keyboard request. Errors swap the field's frame between a red-stroked and a
 * plain drawable while showing or hiding the error text.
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
import app.community.ui.EmailInputWatcher
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ErrorBackgroundUtil
import validation.EmailValidator

class CmtyEmailEntranceView
constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

  private val mConfirmBtn by lazy { findViewById<View>(R.id.btn_confirm) }
  private val etEmail by lazy { findViewById<EditText>(R.id.tv_content) }
  private val errTv by lazy { findViewById<TextView>(R.id.tv_err) }

  private val confirmHelper = ClickBinder()

  init {
    orientation = VERTICAL

    LayoutInflater.from(context)
        .inflate(R.layout.layout_email_loin_entrance, this, true)
    confirmHelper.bind(mConfirmBtn)
    mConfirmBtn.isEnabled = EmailValidator.isValid(getContent())

    etEmail.addTextChangedListener(EmailInputWatcher(this, context))
    etEmail.post { showSoftInput(this) }
  }

  companion object {
    /**
     * JvmStatic exposes this as a static method to Java callers. It makes the email field
     * focusable in touch mode before requesting focus, then asks the input method manager for an
     * implicit keyboard.
     */
    @JvmStatic
    fun showSoftInput(view: CmtyEmailEntranceView) {
      view.etEmail.isFocusableInTouchMode = true
      view.etEmail.requestFocus()
      val imm = view.etEmail.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      imm.showSoftInput(view.etEmail, InputMethodManager.SHOW_IMPLICIT)
    }
  }

  fun getConfirmBtn(): View = mConfirmBtn

  fun getContent(): String = etEmail.text.toString()

  fun setOnConfirmListener(listener: (() -> Unit)?) {
    confirmHelper.callback = listener
  }

  // Restores the plain frame and hides the error line by passing null.
  fun clearEmailError() {
    setEmailFrame(R.drawable.bg_gray_round_4)
    setErrorMessage(null)
  }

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

  private fun setEmailFrame(id: Int) {
    ErrorBackgroundUtil.setBackgroundRes(id, etEmail)
  }

}
