/*
 * Counts down on a TextView once per second, showing the whole seconds left, then restores the
 * given background, text and color and re-enables the view when time runs out.
 */
package com.community.common.views.dialog

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.widget.TextView

class ButtonCountDownTimer2(
    private val textView: TextView,
    private val background: Drawable?,
    private val finishText: CharSequence?,
    private val finishColor: Int,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 2500 ms left shows "2 s".
        textView.text = "${millisUntilFinished / 1000} s"
    }

    override fun onFinish() {
        textView.background = background
        textView.text = finishText
        textView.setTextColor(finishColor)
        textView.isEnabled = true
    }
}
