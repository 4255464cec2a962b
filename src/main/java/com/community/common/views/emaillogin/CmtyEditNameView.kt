/*
 * A vertical name-entry panel. It inflates its own layout into itself and wires the confirm button
 * through a ClickBinder, whose callback is replaced by setOnConfirmListener. The name field gets a
 * NameTextWatcher that is given this view. Callers read the typed name with getContent and can
 * show or hide a time description line.
 */
package com.community.common.views.emaillogin

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.community.ui.ClickBinder
import app.community.ui.NameTextWatcher
import com.zendedex.community.R

class CmtyEditNameView
constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

  // Each lookup is lazy and cached on first access, so nothing may read these before the inflate
  // call in init.
  private val mConfirmBtn by lazy { findViewById<View>(R.id.btn_confirm) }
  val etName by lazy { findViewById<EditText>(R.id.tv_content) }
  val clearIv by lazy { findViewById<View>(R.id.iv_clear) }
  private val timesTv by lazy { findViewById<TextView>(R.id.tv_time_desc) }

  private val confirmHelper = ClickBinder()

  init {
    orientation = VERTICAL

    LayoutInflater.from(context)
        .inflate(R.layout.layout_name_edit_view, this, true)
    confirmHelper.bind(mConfirmBtn)
    etName.addTextChangedListener(NameTextWatcher(this))
  }

  fun getContent(): String = etName.text.toString()

  fun getConfirmBtn(): View = mConfirmBtn

  fun setOnConfirmListener(listener: (() -> Unit)?) {
    confirmHelper.callback = listener
  }

  // Empty content hides the line instead of showing it blank. Non-empty content replaces the
  // text and shows the line.
  fun setTimeDesc(content: SpannableStringBuilder) {
    if (content.isNotEmpty()) {
      timesTv.text = content
      timesTv.visibility = View.VISIBLE
    } else {
      timesTv.visibility = View.GONE
    }
  }

}
