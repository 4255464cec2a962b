/*
 * Click listener that runs one of two debug actions, picked by the action code given at
 * construction. The held activity must be of the type that action expects, or the cast throws
 * ClassCastException.
 */
package com.brilatia.aegon.person.activity.debug;

import app.account.LoginPlatform;
import app.card.LazyViewLookup;

import android.view.View;

import com.brilatia.aegon.main.base.BaseActivity;
import com.community.common.login.LoginCallback;
import com.community.common.login.LoginManager;
import com.community.common.login.page.LoginActivity;
import com.community.main.me.vip.VipMilestoneNoticeDialog;
import tracking.ClickTracker;

public final class DebugActionClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int action;

    public DebugActionClickListener(BaseActivity baseActivity, int action) {
        this.action = action;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity baseActivity = this.activity;
        // Only 0 is a named case, so any other code, not just 1, takes the login path.
        switch (this.action) {
            case 0:
                ClickTracker.ClickTrackerHolder.instance.beginClick(view);
                VipMilestoneNoticeDialog.Companion companion = VipMilestoneNoticeDialog.Companion;
                // Code 0 needs a VipGiftDebugActivity. It asks the milestone dialog for a debug
                // upgrade with the value 2 and a LazyViewLookup of type 3.
                VipGiftDebugActivity vipGiftDebugActivity = (VipGiftDebugActivity) baseActivity;
                companion.showDebugUpgrade(vipGiftDebugActivity, 2, (kotlin.jvm.functions.Function0) new LazyViewLookup(vipGiftDebugActivity, 3));
                ClickTracker.ClickTrackerHolder.instance.endClick(view);
                return;
            default:
                LoginCallback loginCallback = LoginActivity.loginCallback;
                ClickTracker.ClickTrackerHolder.instance.beginClick(view);
                LoginActivity loginActivity = (LoginActivity) baseActivity;
                // VK login starts only when checkAgreement returns true. Otherwise the click only
                // records its begin and end with the tracker.
                if (loginActivity.checkAgreement()) {
                    LoginManager.login(loginActivity, LoginPlatform.VK, loginActivity);
                }
                ClickTracker.ClickTrackerHolder.instance.endClick(view);
                return;
        }
    }
}
