/*
 * Handles a click on the bottom task tip button. It opens the task's url, hides the point tip,
 * sets the class-wide dismissed flag of the task tip view, and reports the click. The report
 * carries the task's reward, progress, id, login state and button text.
 */
package com.community.main;

import android.view.View;

import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.community.common.login.LoginManager;
import com.community.common.views.CmtyPointTaskTipView;
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class TaskButtonClickListener implements View.OnClickListener {
    public final CommunityMainActivity activity;
    public final TaskInfo task;

    public TaskButtonClickListener(CommunityMainActivity communityMainActivity, TaskInfo taskInfo) {
        this.activity = communityMainActivity;
        this.task = taskInfo;
    }

    @Override
    public final void onClick(View v) {
        boolean z = CommunityMainActivity.discoverTabRequested;
        tracking.ClickTracker clickTracker = tracking.ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.trackStart(v);
        CommunityMainActivity communityMainActivity = this.activity;
        DeepLinkHandler.jumpToPage(communityMainActivity, new DeepLinkHandler.LinkRequest(this.task.url), Boolean.FALSE);
        communityMainActivity.setPointTipVisible(false);
        // The flag is static, so it applies beyond this activity's own tip view.
        CmtyPointTaskTipView.isTaskTipDismissed = true;
        TaskInfo taskInfo = this.task;
        // A null reward value or id is reported as 0. Progress reads as progress over total, for
        // example 2/5. is_login is 1 or 0. The scene duration fills both source_scene and scene.
        DatongTracker.track("clck", MapsKt.mutableMapOf(TuplesKt.to("report_element", "task_button"), TuplesKt.to("eid", "task_button"), TuplesKt.to("task_reward_points", taskInfo.rewardValue == null ? Integer.valueOf(0) : taskInfo.rewardValue), TuplesKt.to("task_progress", taskInfo.progressCount + "/" + taskInfo.completeCount), TuplesKt.to("task_id", taskInfo.id == null ? Integer.valueOf(0) : taskInfo.id), TuplesKt.to("is_login", Integer.valueOf(LoginManager.isLoggedIn() ? 1 : 0)), TuplesKt.to("button_state", communityMainActivity.getTaskButtonText(taskInfo.status)), TuplesKt.to("source_scene", communityMainActivity.getSceneDuration()), TuplesKt.to("scene", communityMainActivity.getSceneDuration()), TuplesKt.to("model_type", 1639), TuplesKt.to("module_name", "bottom_task_tip")));
        clickTracker.trackEnd(v);
    }
}
