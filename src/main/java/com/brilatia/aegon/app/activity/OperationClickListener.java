package com.brilatia.aegon.app.activity;

import android.view.View;

import com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment;
import com.brilatia.aegon.cms.activity.ClaimCountDownTimer;
import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.utils.AppUtils;
import errors.ErrorHandler;
import tracking.ClickTracker;

/**
 * Click listener shared by several owners; {@code type} selects the owner and its action.
 */
public final class OperationClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public OperationClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object capture = target;
        // Type 0 needs an OperationToolsActivity, type 1 a ClaimCountDownTimer, and any other value a
        // MyWorksMainFragment. A mismatched target throws ClassCastException.
        switch (type) {
            case 0:
                OperationToolsActivity.onOperationItemClicked((OperationToolsActivity) capture, view);
                break;
            case 1: {
                ClaimCountDownTimer claimTimer = (ClaimCountDownTimer) capture;
                // The tracker calls bracket the action. If the action throws, afterViewClick is
                // never reached.
                ClickTracker.ClickTrackerHolder.instance.beforeViewClick(view);
                // The countdown task view is hidden before the deep link to the "me" page opens.
                claimTimer.activity.countDownView.setVisibility(View.GONE);
                DeepLinkHandler.jumpToPage(claimTimer.activity, new DeepLinkHandler.LinkRequest("agame://jumpBasePage?targetPage=me"), false);
                ClickTracker.ClickTrackerHolder.instance.afterViewClick(view);
                break;
            }
            default:
                ClickTracker.ClickTrackerHolder.instance.beforeViewClick(view);
                ErrorHandler.handle(((MyWorksMainFragment) capture).getContext());
                ClickTracker.ClickTrackerHolder.instance.afterViewClick(view);
                break;
        }
    }
}
