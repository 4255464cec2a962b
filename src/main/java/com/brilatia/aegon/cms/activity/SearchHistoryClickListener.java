/*
 * A click listener chosen by mode. Mode 0, on a SearchActivity, asks for confirmation before
 * clearing all search history. Any other mode closes a PointTaskRuleDialog. Both paths wrap their
 * work between the tracker's onViewClickBefore and onViewClick.
 */
package com.brilatia.aegon.cms.activity;

import android.view.View;

import com.brilatia.aegon.widgets.ModalAlertDialogBuilder;
import com.zendedex.community.R;
import com.community.card.PointChallengeCard.PointTaskRuleDialog;

import tracking.ClickTracker;

public final class SearchHistoryClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public SearchHistoryClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        switch(this.mode) {
            case 0: {
                SearchActivity activity = (SearchActivity) target;
                activity.getClass();
                String traceTag = ClickTracker.TRACE_TAG;
                ClickTracker tracker = ClickTracker.ClickTrackerHolder.TrackerInstance;
                tracker.onViewClickBefore(view);
                // isResultReady is cleared before the dialog appears, whichever button the user
                // then picks.
                activity.isResultReady = false;
                ModalAlertDialogBuilder builder = new ModalAlertDialogBuilder(activity.context);
                builder.setMessage(R.string.delete_all_search_history_tip);
                // Only the delete button gets the history-clearing listener.
                builder.setPositiveButtonRes(R.string.delete, new SearchHistoryClearListener(activity));
                // The dismiss listener gets the activity and the tapped view, and runs however the
                // dialog closes, including after either button.
                builder.setNegativeButton(R.string.cancel, new DismissDialogClickListener()).setOnDismissListener(new SearchDismissListener(activity, view)).show();
                tracker.onViewClick(view);
                return;
            }
            default: {
                // In this mode target must be a PointTaskRuleDialog.
                ClickTracker tracker = ClickTracker.ClickTrackerHolder.TrackerInstance;
                tracker.onViewClickBefore(view);
                ((PointTaskRuleDialog) target).dismiss();
                tracker.onViewClick(view);
                return;
            }
        }
    }
}
