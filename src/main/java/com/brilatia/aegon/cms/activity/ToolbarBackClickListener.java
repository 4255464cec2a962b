/*
 * Handles a toolbar back tap chosen by mode. Mode 0 sends a CommentDraftActivity through its back
 * handling. Any other mode finishes a PointsNoticeActivity. Both paths wrap their work between the
 * tracker's onViewClickBefore and onViewClick.
 */
package com.brilatia.aegon.cms.activity;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.brilatia.aegon.main.base.BaseActivity;
import com.community.notice.PointsNoticeActivity;

import tracking.ClickTracker;

public final class ToolbarBackClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity activity;

    public ToolbarBackClickListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        BaseActivity activity = this.activity;
        switch(this.mode) {
            case 0: {
                // Mode 0 needs the activity to be a CommentDraftActivity, or the cast throws
                // ClassCastException.
                ComponentActivity draftActivity = (CommentDraftActivity) activity;
                draftActivity.getClass();
                String traceTag = ClickTracker.TRACE_TAG;
                ClickTracker tracker = ClickTracker.ClickTrackerHolder.TrackerInstance;
                tracker.onViewClickBefore(view);
                // onBackPressed runs the activity's own back handling instead of finishing it
                // directly.
                draftActivity.onBackPressed();
                tracker.onViewClick(view);
                return;
            }
            // Here the activity must be a PointsNoticeActivity, and it is finished without going
            // through back handling.
            default: {
                PointsNoticeActivity instance = PointsNoticeActivity.instance;
                ClickTracker tracker = ClickTracker.ClickTrackerHolder.TrackerInstance;
                tracker.onViewClickBefore(view);
                ((PointsNoticeActivity) activity).finish();
                tracker.onViewClick(view);
                return;
            }
        }
    }
}
