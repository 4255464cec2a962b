/*
 * One click listener serves two different views, chosen by mode, and target, info and extra change
 * their types with the mode. Mode 0, on a CommonWebViewActivity, opens child-comment submission
 * for the page's cms items, logs the click with the comment id, and registers a new comment-status
 * receiver. Any other mode handles a point-challenge task button: it asks for login first,
 * otherwise it shows a reward ad or opens the task. Both paths wrap their work between the
 * tracker's onViewClickBefore and onViewClick.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brilatia.aegon.cms.event.CmsCommentStatusEvent;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.zendedex.community.R;
import com.community.card.PointChallengeCard.AdapterPointChallenge;
import com.community.card.PointChallengeCard.TaskRefreshAction;
import com.community.common.login.LoginManager;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo;

import app.analytics.AnalyticsLogger;
import commentmodel.CommentType;
import logging.Logger2;
import tracking.ClickTracker;

public final class CommentActionClickListener3 implements View.OnClickListener {
    /**
     * Mode 0 is the web-article comment action; any other value is the point-challenge task
     * action.
     */
    public final int mode;
    /**
     * A CommonWebViewActivity in mode 0 and an AdapterPointChallenge otherwise.
     */
    public final Object target;
    /**
     * A CommentInfo in mode 0 and a TaskInfo otherwise.
     */
    public final MessageNano info;
    /**
     * A CommentType in mode 0 and the task's action TextView otherwise.
     */
    public final Object extra;

    /**
     * Argument order is mode, info, target, extra, which differs from the order the fields are
     * declared in.
     */
    public CommentActionClickListener3(int mode, MessageNano info, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.info = info;
        this.extra = extra;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        Object extra = this.extra;
        MessageNano info = this.info;
        Object target = this.target;
        switch(this.mode) {
            case 0: {
                CommonWebViewActivity activity = (CommonWebViewActivity) target;
                activity.getClass();
                String traceTag = ClickTracker.TRACE_TAG;
                ClickTracker tracker = ClickTracker.ClickTrackerHolder.TrackerInstance;
                tracker.onViewClickBefore(view);
                AppNavigator.openSubmitChildComment(activity.context, activity.webConfigBean.getCmsItemList(), 1);
                Context context = activity.context;
                // The logged value is the comment's id, so info must be a CommentInfo in this
                // mode.
                AnalyticsLogger.logClickValue(context, context.getString(R.string.click_act_article_web_news), ((CommentInfoProtos.CommentInfo) info).id);
                // A new receiver replaces activity.cmsStatusReceiver and is registered on every click. Its
                // handler gets the CommentType from extra.
                activity.setCmsStatusReceiver(new CmsCommentStatusEvent.Receiver(activity.context, new CommentStatusHandler(activity, (CommentType) extra)));
                activity.getCmsStatusReceiver().register();
                tracker.onViewClick(view);
                return;
            }
            default: {
                Logger2 logger = AdapterPointChallenge.logger;
                ClickTracker tracker = ClickTracker.ClickTrackerHolder.TrackerInstance;
                tracker.onViewClickBefore(view);
                // When logged out, only the login page is shown and the task is left alone; the
                // tracker still records the click.
                if(!LoginManager.isLoggedIn()) {
                    LoginManager.showLoginPageDefault(null, false, 3);
                }
                else {
                    AdapterPointChallenge challenge = (AdapterPointChallenge) target;
                    challenge.getClass();
                    TaskInfo taskInfo = (TaskInfo) info;
                    // TextUtils.equals treats a null event as unequal, so a task with no event
                    // goes to openTask.
                    boolean isRewardAdTask = TextUtils.equals("24", taskInfo.event);
                    TextView actionView = (TextView) extra;
                    if(isRewardAdTask) {
                        // The refresh action gets the action view, the adapter and the task, so it
                        // can update the button once the ad ends.
                        challenge.showRewardAd(new TaskRefreshAction(actionView, challenge, taskInfo));
                    }
                    else {
                        challenge.openTask(taskInfo, actionView);
                    }
                }

                tracker.onViewClick(view);
                return;
            }
        }
    }
}
