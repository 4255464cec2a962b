/*
 * Shows whole seconds left on a text view each second, then restores the given background, text
 * and color and enables the view.
 */
package com.community.common.views.dialog

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.widget.TextView

class ButtonSecondsCountDownTimer constructor(
    private val textView: TextView,
    private val background: Drawable?,
    private val text: CharSequence,
    private val textColor: Int,
    milliseconds: Long
) : CountDownTimer(milliseconds, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Uses integer division, so 4500 ms left shows "4 s".
        textView.text = (millisUntilFinished / 1000).toString() + " s"
    }

    override fun onFinish() {
        textView.background = background
        textView.text = text
        textView.setTextColor(textColor)
        // Only this call enables the view; the timer never disables it itself.
        textView.isEnabled = true
    }
}
