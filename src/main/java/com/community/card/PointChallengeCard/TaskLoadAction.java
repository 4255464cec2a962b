/*
 * Deferred action that passes the stored adapter and task to the static
 * AdapterPointChallenge.launchNoticeActivity each time it is invoked, then returns Unit. This lets
 * the launch be handed to code that expects a Kotlin no-argument function.
 */
package com.community.card.PointChallengeCard;

import kotlin.Unit;
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo;

import kotlin.jvm.functions.Function0;

public final class TaskLoadAction implements Function0 {
    public final AdapterPointChallenge adapter;
    public final TaskInfo taskInfo;

    public TaskLoadAction(AdapterPointChallenge actor, TaskInfo info) {
        this.adapter = actor;
        this.taskInfo = info;
    }

    @Override
    public final Object invoke() {
        AdapterPointChallenge actor = this.adapter;
        TaskInfo ct = this.taskInfo;
        AdapterPointChallenge.launchNoticeActivity(actor, ct);
        return Unit.INSTANCE;
    }
}
