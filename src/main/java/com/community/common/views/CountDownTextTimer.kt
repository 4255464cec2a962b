/*
 * Counts down from millisInFuture in one-second ticks, and each tick asks the text view to start
 * its countdown with the full duration and text.
 */
package com.community.common.views

import android.os.CountDownTimer

class CountDownTextTimer(
    private val millisInFuture: Long,
    private val countDownText: CmtyCountDownTextView,
    private val text: String
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        countDownText.startCountDown(true, millisInFuture, text)
    }

    override fun onFinish() {
        cancel()
    }
}
