/*
 * Inflates its fixed tip layout into itself as its children and adds no other behavior.
 */
package com.community.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendedex.community.R

class CmtyUserMyPointsEarnPointTipView(context: Context, attr: AttributeSet?)
  : ConstraintLayout(context, attr) {

  init {
    LayoutInflater.from(context).inflate(R.layout.layout_me_earn_point_tip, this, true)
  }

}
