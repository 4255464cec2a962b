/*
 * Counts down a claim task on the detail activity in one-second ticks, showing whole seconds left,
 * and on finish switches the task view into its claim state.
 */
package app.detail2

import android.os.CountDownTimer
import app.booster2.ClickHandler
import com.brilatia.aegon.main.launcher.UrlEntranceHelper
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.zendedex.community.R

class ClaimCountDownTimer(
    millisInFuture: Long,
    private val activity: AppDetailV2Activity,
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 5,900 ms left shows as "5s".
        activity.countDownTaskView?.setCountDownText("${millisUntilFinished / 1000}s")
    }

    override fun onFinish() {
        // Clears the activity's timer reference and pending flag before reworking the view; the
        // report URL is requested only when it is non-empty.
        activity.countDownTimer?.cancel()
        activity.countDownTimer = null
        activity.pendingFlag = false
        activity.countDownTaskView?.setCountDownText(activity.getString(R.string.view_task_claim_award))
        activity.countDownTaskView?.setCompletedUI(16)
        activity.countDownTaskView?.setOnClickListener(ClickHandler(activity, 4))
        if (activity.reportUrl.isNotEmpty()) {
            UrlEntranceHelper.requestUrl(null, activity.reportUrl)
        }
    }
}
