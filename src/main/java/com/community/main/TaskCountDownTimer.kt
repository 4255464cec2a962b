/*
 * Counts down a task in one-second steps and writes the remaining seconds to the activity's
 * countdown view. When it finishes, it clears the fragment's timer state, shows the claim-award
 * text and completed UI, and requests routeUrl with a TaskClaimCallback if the URL is set.
 */
package com.community.main

import android.os.CountDownTimer
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.main.launcher.UrlEntranceHelper
import com.zendedex.community.R

class TaskCountDownTimer(
    millisInFuture: Long,
    val activity: CommunityMainActivity,
    val fragment: PageOneFragment?,
    val routeUrl: String?
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        // Whole seconds are truncated, so 4,999 ms shows as 4s.
        val countDown = millisUntilFinished / 1000
        activity.countDownTaskView.setCountDownText("${countDown}s")
    }

    override fun onFinish() {
        fragment?.countDownTimer = null
        fragment?.started = false
        activity.countDownTaskView.setCountDownText(activity.context.getString(R.string.view_task_claim_award))
        activity.countDownTaskView.setCompletedUI(16)
        if (!routeUrl.isNullOrEmpty()) {
            UrlEntranceHelper.requestUrl(TaskClaimCallback(activity), routeUrl)
        }
    }
}
