/*
 * Dispatches a click by mode to one of two targets, each with a data object cast in its branch.
 * Mode 0 calls openTordaNixWith with a UserDetailActivity's context and the String data. Any other
 * mode opens a topic from a SecondCommentBinder's context. Both paths are wrapped in ClickTracker
 * start and end.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.TopicInfoProtos;
import app.comment.ui2.SecondCommentBinder;
import tracking.ClickTracker;

public final class TopicActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    /**
     * Its type depends on the mode: a String for mode 0 and a TopicInfo otherwise.
     */
    public final Object data;

    public TopicActionClickListener(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                UserDetailActivity userDetailActivity = (UserDetailActivity) this.target;
                userDetailActivity.getClass();
                String traceTag = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
                clickTracker.trackStart(view);
                AppNavigator.openTordaNixWith(userDetailActivity.context, (String) this.data);
                clickTracker.trackEnd(view);
                break;
            default:
                SecondCommentBinder secondCommentBinder = (SecondCommentBinder) this.target;
                secondCommentBinder.getClass();
                String traceTag2 = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker2 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker2.trackStart(view);
                TopicInfoProtos.TopicInfo topicInfo = (TopicInfoProtos.TopicInfo) this.data;
                // A null topic skips navigation, but the trace still ends. The false argument is
                // passed to openTopic as is.
                if (topicInfo != null) {
                    AppNavigator.openTopic(secondCommentBinder.context, topicInfo, false);
                }
                clickTracker2.trackEnd(view);
                break;
        }
    }
}
