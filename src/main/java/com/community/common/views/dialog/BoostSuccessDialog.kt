/*
 * One-button notice dialog where the button only dismisses it, with no countdown and no closing on
 * outside touch.
 */
package com.community.common.views.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zendedex.community.R

class BoostSuccessDialog(activity: AppCompatActivity) : BaseCountDownDialog(activity) {
    /**
     * This is looked up lazily, so it only resolves after onCreate has set the layout.
     */
    val confirmButton : View by lazy { findViewById(R.id.tv_positive) }
    override fun getLayoutResId(): Int =
        R.layout.dialog_cmty_boost_success_notice

    override fun initView() {
        setCanceledOnTouchOutside(false)
        setCountDown(false)
        (confirmButton as TextView).setOnClickListener { dismiss() }
    }
}
