/*
 * Routes a view click to one of three targets picked by the type code given at construction,
 * casting the stored KeyEvent.Callback to the class that code expects. Type 0 hands the click to
 * OperationToolsActivity.handleClick. Type 1 acts like pressing back on a SubmitCommentV2Activity.
 * Any other value finishes the BaseActivity held by a ChatToolBarView.
 */
package com.brilatia.aegon.app.activity;

import android.view.KeyEvent;
import android.view.View;

import com.brilatia.aegon.chat.itemview.page.ChatToolBarView;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;

import tracking.ClickTracker;

public final class ActivityClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    public final int type;

    /**
     * The callback must be of the class that matches type, or onClick throws ClassCastException at
     * the cast.
     */
    public ActivityClickListener(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                OperationToolsActivity.handleClick((OperationToolsActivity) this.target, view);
                break;
            case 1:
                SubmitCommentV2Activity submitCommentV2Activity = (SubmitCommentV2Activity) this.target;
                int requestCode = SubmitCommentV2Activity.requestCode;
                submitCommentV2Activity.getClass();
                // The ClickTracker begin and end calls surround the action, so the tracked span
                // covers onBackPressed.
                ClickTracker.ClickTrackerHolder.instance.begin(view);
                submitCommentV2Activity.onBackPressed();
                ClickTracker.ClickTrackerHolder.instance.end(view);
                break;
            default:
                ChatToolBarView chatToolBarView = (ChatToolBarView) this.target;
                String toolBarTag = ClickTracker.TAG;
                ClickTracker.ClickTrackerHolder.instance.begin(view);
                BaseActivity baseActivity = chatToolBarView.activity;
                // When the toolbar holds no activity, only the tracker calls run and no screen is
                // closed.
                if (baseActivity != null) {
                    baseActivity.finish();
                }
                ClickTracker.ClickTrackerHolder.instance.end(view);
                break;
        }
    }
}
