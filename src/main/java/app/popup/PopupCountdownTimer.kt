/*
 * Ticks every second and shows the whole seconds left. When it finishes it shows zero and, if the
 * dialog is still showing, runs the dialog's dismiss callback and closes it.
 */
package app.popup

import android.os.CountDownTimer
import android.widget.TextView

class PopupCountdownTimer(
    private val titleView: TextView,
    private val subtitleView: TextView,
    private val timerView: TextView,
    private val dialog: ExitRetainCouponDialog,
    timeMillis: Long
) : CountDownTimer(timeMillis, 1_000L) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 2,999 ms shows as 2.
        ExitRetainCouponDialog.setCountdownText(titleView, subtitleView, timerView, millisUntilFinished / 1_000L)
    }

    override fun onFinish() {
        ExitRetainCouponDialog.setCountdownText(titleView, subtitleView, timerView, 0L)
        dialog.takeIf { it.isShowing }?.run {
            onDismissCallback?.invoke()
            dismiss()
        }
    }
}
