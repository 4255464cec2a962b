/*
 * Updates the coupon dialog's countdown text once per second and stops ticking as soon as the
 * dialog is no longer showing.
 */
package app.view.tasks

import android.os.CountDownTimer

class CountdownTimer(
    private val dialog: CouponPopDialog,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        if (!dialog.isShowing) {
            cancel()
            return
        }

        // Integer division drops the remainder, so 4,500 ms left shows as 4.
        CouponPopDialog.updateCountdownText(dialog, millisUntilFinished / 1000)
    }

    override fun onFinish() {
        if (!dialog.isShowing) {
            return
        }

        CouponPopDialog.updateCountdownText(dialog, 0)
        CouponPopDialog.LOG.info("Countdown finished")
    }
}
