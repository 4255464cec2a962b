/*
 * Deferred action that calls the stored adapter's openTask with the stored task and title view
 * each time it is invoked, then returns Unit. This lets the task-opening step be passed around as
 * a Kotlin no-argument function.
 */
package com.community.card.PointChallengeCard;

import android.widget.TextView;

import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import logging.Logger2;

public final class TaskRefreshAction implements Function0 {
    public final AdapterPointChallenge adapter;
    public final TaskInfo taskInfo;
    public final TextView titleView;

    public TaskRefreshAction(TextView host, AdapterPointChallenge actor, TaskInfo refs) {
        this.adapter = actor;
        this.taskInfo = refs;
        this.titleView = host;
    }

    @Override
    public final Object invoke() {
        Logger2 logger = AdapterPointChallenge.logger;
        AdapterPointChallenge actor = this.adapter;
        TaskInfo ct = this.taskInfo;
        TextView tv = this.titleView;
        actor.openTask(ct, tv);
        return Unit.INSTANCE;
    }
}
