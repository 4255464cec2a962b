/*
 * Fills in and shows the point task tip once task data is ready, then reports an impression. The
 * static isTaskTipShown flag makes this one-shot: after the first fill, later calls return at
 * once. When taskInfo is missing, the tip is hidden instead and the flag stays unset, so a later
 * call can still fill it.
 */
package com.community.main

import android.text.TextUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.community.common.login.LoginManager
import com.community.common.views.CmtyPointTaskTipView
import com.community.main.mygame.MyGameFragment

class TaskTipCallback(
    val activity: CommunityMainActivity
) : MyGameFragment.RefreshCallback {
    override fun onTaskTipReady() {
        if (CmtyPointTaskTipView.isTaskTipShown) return
        val url = activity.pendingUrl
        val task = activity.taskInfo ?: run {
            activity.setPointTipVisible(false)
            return
        }
        // An empty pendingUrl leaves the view's existing title in place.
        if (!TextUtils.isEmpty(url)) {
            activity.pointTaskTipView.setTitle(url)
        }
        activity.pointTaskTipView.setName(task.name)
        activity.pointTaskTipView.setIcon(task.icon)
        activity.pointTaskTipView.setSmallIcon(task.rewardIcon)
        activity.pointTaskTipView.setTaskPoint(task.rewardValue)
        activity.pointTaskTipView.setProgress(task.progressCount, task.completeCount)
        activity.pointTaskTipView.setButtonText(activity.getTaskButtonText(task.status))
        activity.pointTaskTipView.setButtonJump(TaskButtonClickListener(activity, task))
        activity.pointTaskTipView.setClick(MainNoOpClickListener2())
        activity.setPointTipVisible(true)
        // The flag is set only after the view is filled and made visible, and the show count is
        // recorded once per fill.
        CmtyPointTaskTipView.isTaskTipShown = true
        CmtyPointTaskTipView.reminderFrequencyManager.recordShowTimes()

        // These values are read again from activity.taskInfo, with 0 as the fallback, rather than
        // from task. Progress is formatted as count/total, for example "2/5".
        val params = mutableMapOf<String, Any>(
            "report_element" to "task_button",
            "eid" to "task_button",
            "task_reward_points" to (activity.taskInfo?.rewardValue ?: 0),
            "task_progress" to "${activity.taskInfo?.progressCount ?: 0}/${activity.taskInfo?.completeCount ?: 0}",
            "task_id" to (activity.taskInfo?.id ?: 0),
            "is_login" to LoginManager.isLoggedIn(),
            "button_state" to activity.getTaskButtonText(activity.taskInfo?.status ?: 0)
        )
        // source_scene and scene both take the same getSceneDuration value.
        params["source_scene"] = activity.getSceneDuration()
        params["scene"] = activity.getSceneDuration()
        params["model_type"] = 1639
        params["module_name"] = "bottom_task_tip"
        DatongTracker.reportEvent("imp", params)
    }
}
