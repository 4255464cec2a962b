/*
 * Dispatches a click by mode to one of four unrelated targets, stored as Object and cast in each
 * branch. Mode 0 sends a back press to an AppDetailActivity, and mode 1 defers to a static rules
 * dialog helper on PointChallengeCardView. Mode 2 hides the community main screen's point tip, and
 * any other mode opens the developer badge page from a comment view holder's context. Every branch
 * except mode 1 is wrapped in ClickTracker start and end calls.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsSecondCommentViewHolder;
import com.brilatia.aegon.utils.AppNavigator;
import com.community.card.PointChallengeCard.PointChallengeCardView;
import com.community.common.views.CmtyPointTaskTipView;
import com.community.main.CommunityMainActivity;
import logging.Logger2;
import tracking.ClickTracker;

public final class MiscActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public MiscActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                int i = AppDetailActivity.DEFAULT_VALUE;
                AppDetailActivity appDetailActivity = (AppDetailActivity) obj;
                appDetailActivity.getClass();
                String traceTag = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
                clickTracker.trackStart(view);
                appDetailActivity.onBackPressed();
                clickTracker.trackEnd(view);
                break;
            case 1:
                // No tracking happens here. The static helper receives the card view and the
                // clicked view.
                PointChallengeCardView.showRulesDialog((PointChallengeCardView) obj, view);
                break;
            case 2:
                boolean tabRequested = CommunityMainActivity.discoverTabRequested;
                String traceTag2 = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker2 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker2.trackStart(view);
                ((CommunityMainActivity) obj).setPointTipVisible(false);
                // Set to true after the tip is hidden. Because the field is static, it holds for
                // the whole process rather than for one view.
                CmtyPointTaskTipView.isTaskTipDismissed = true;
                clickTracker2.trackEnd(view);
                break;
            default:
                Logger2 logger2 = CmsSecondCommentViewHolder.LOG;
                CmsSecondCommentViewHolder cmsSecondCommentViewHolder = (CmsSecondCommentViewHolder) obj;
                cmsSecondCommentViewHolder.getClass();
                String traceTag3 = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker3 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker3.trackStart(view);
                // Uses the view holder's own context for navigation rather than the clicked
                // view's.
                AppNavigator.openDeveloperBadge(cmsSecondCommentViewHolder.context);
                clickTracker3.trackEnd(view);
                break;
        }
    }
}
