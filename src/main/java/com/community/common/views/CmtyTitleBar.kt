/*
 * Title bar inflated from a layout holding a title text and a clickable icon; callers set the icon
 * listener and the title after construction.
 */
package com.community.common.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.zendedex.community.R

class CmtyTitleBar(context: Context, attr: AttributeSet)
  : ConstraintLayout(context, attr) {

  companion object {
    const val DEFAULT_VALUE = 0
  }

  init {
    LayoutInflater.from(context).inflate(R.layout.layout_cmty_title_bar, this, true)
    // Installing a listener replaces the view's own inset handling, and returning the insets
    // unchanged passes them on without using them here.
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
      insets
    }
  }

  private val titleLazy: Lazy<TextView> = lazy {
    findViewById<TextView>(R.id.title)
  }

  private val iconLazy: Lazy<View> = lazy {
    findViewById<View>(R.id.icon)
  }

  private val divideLineLazy = lazy {
    findViewById<View>(R.id.divide_line)
  }

  private val mDivideLine by divideLineLazy

  private val mIcon by iconLazy

  private val mTitle by titleLazy

  fun setIconClickListener(listener: OnClickListener) {
    mIcon.setOnClickListener(listener)
  }

  fun setTitle(title: String) {
    // An empty title leaves the current text in place.
    if (!TextUtils.isEmpty(title)) {
      mTitle.text = title
    }
  }

}
