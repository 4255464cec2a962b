package com.brilatia.aegon.app.activity;

import android.view.View;

import com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment;
import com.brilatia.aegon.cms.activity.ClaimCountDownTimer;
import com.brilatia.aegon.main.launcher.DeepLinkLauncher;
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
        // Type 0 needs an OperationToolsActivity, type 1 a ClaimHolder, and any other value a
        // MyWorksMainFragment. A mismatched target throws ClassCastException.
        switch (type) {
            case 0:
                OperationToolsActivity.onOperationItemClicked((OperationToolsActivity) capture, view);
                break;
            case 1: {
                ClaimCountDownTimer.ClaimHolder holder = (ClaimCountDownTimer.ClaimHolder) capture;
                // The tracker calls bracket the action. If the action throws, afterViewClick is
                // never reached.
                ClickTracker.ClickTrackerHolder.instance.beforeViewClick(view);
                ClaimCountDownTimer claimTimer = holder.this$0;
                // The tip view is hidden before the deep link to the "me" page opens.
                claimTimer.activity.tipView.setVisibility(8);
                DeepLinkLauncher.Link link = new DeepLinkLauncher.Link("agame://jumpBasePage?targetPage=me");
                DeepLinkLauncher.open(claimTimer.activity, link, Boolean.FALSE);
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
