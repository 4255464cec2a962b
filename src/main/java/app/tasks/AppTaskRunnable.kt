package app.tasks

import com.brilatia.aegon.pages.DispatchRunnable
import app.view.tasks.CouponPopDialog

/**
 * Runs the job chosen by taskType (5: re-positions the coupon pop-up's discount animation while the
 * dialog shows); target must be the type that branch casts to, or the cast throws
 * ClassCastException.
 */
class AppTaskRunnable(val target: Any, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            5 -> {
                val dialog = target as CouponPopDialog
                if (dialog.isShowing) {
                    dialog.updateDiscountPosition()
                    // While the dialog is showing, work is scheduled again after 100 ms through
                    // DispatchRunnable; once it is hidden, nothing further is scheduled.
                    dialog.rootLayout.postDelayed(DispatchRunnable(dialog, 2), 100L)
                    return
                } else {
                    return
                }
            }

        }
    }
}
