/*
 * Counts down on a `TextView` once per second, then restores the given text, colour and background
 * and enables the view.
 */
package com.community.common.views.dialog

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.widget.TextView

class TextCountDownTimer (val textView : TextView,val disabledBackground: Drawable,val originalText : CharSequence , val originalTextColor :Int ,millsInFuture : Long) : CountDownTimer(millsInFuture,1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 59500 ms shows "59 s".
        textView.text = "${(millisUntilFinished / 1000).toString()} s"
    }

    override fun onFinish() {
        textView.background =  disabledBackground
        textView.text = originalText
        textView.setTextColor(originalTextColor)
        // Enabling happens only at finish; `onTick` does not change `isEnabled`.
        textView.isEnabled = true
    }
}
