/*
 * Drives the order dialog's countdown in one-second ticks, writing the remaining time through
 * ExitRetainOrderDialog.setCountdownText and closing the dialog at zero.
 */
package app.popup

import android.os.CountDownTimer
import android.widget.TextView

class OrderCountDownTimer(
    private val hourEl: TextView,
    private val minuteEl: TextView,
    private val secondEl: TextView,
    private val dialog: ExitRetainOrderDialog,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {
    /**
     * Integer division floors the value, so 59999 ms left shows 59 s, as 00:00:59.
     */
    override fun onTick(millisUntilFinished: Long) {
        ExitRetainOrderDialog.setCountdownText(
            hourEl,
            minuteEl,
            secondEl,
            millisUntilFinished / 1000
        )
    }

    override fun onFinish() {
        ExitRetainOrderDialog.setCountdownText(hourEl, minuteEl, secondEl, 0)
        // Only a showing dialog is closed, and its callback runs first.
        if (dialog.isShowing) {
            dialog.onDismissCallback?.invoke()
            dialog.dismiss()
        }
    }
}
