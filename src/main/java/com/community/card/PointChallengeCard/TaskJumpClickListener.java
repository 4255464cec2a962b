/*
 * Handles a click on a point-challenge task. A user who is not logged in is sent to the login
 * page. A logged-in user whose task has a URL gets a reward ad, built with an OpenTaskUrlAction
 * that carries the same title view, adapter and task.
 */
package com.community.card.PointChallengeCard;

import android.view.View;
import android.widget.TextView;

import com.community.common.login.LoginManager;
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo;

import logging.Logger2;
import tracking.ClickTracker;

public final class TaskJumpClickListener implements View.OnClickListener {
    public final TaskInfo taskInfo;
    public final AdapterPointChallenge adapter;
    public final TextView titleView;

    public TaskJumpClickListener(TextView titleView, AdapterPointChallenge outer, TaskInfo info) {
        this.taskInfo = info;
        this.adapter = outer;
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View v) {
        Logger2 l = AdapterPointChallenge.logger;
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        tracker.beginClick(v);
        if (!LoginManager.isLoggedIn()) {
            LoginManager.showLoginPageDefault(null, false, 3);
        } else {
            TaskInfo info = this.taskInfo;
            CharSequence urlSeq = info.url;
            // A null or zero-length url takes the logging branch instead, so no reward ad is
            // requested for a task without a link.
            if (urlSeq != null && urlSeq.length() != 0) {
                TextView tv = this.titleView;
                AdapterPointChallenge outer = this.adapter;
                outer.showRewardAd(new OpenTaskUrlAction(tv, outer, info));
            } else {
                AdapterPointChallenge.logger.info("jump url is null or empty");
            }
        }
        // endClick runs after whichever of the three branches was taken, pairing with the
        // beginClick above.
        tracker.endClick(v);
    }
}
