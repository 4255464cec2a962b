/*
 * Routes a click to one of four actions chosen by the type code given at construction, each run
 * between attachOnClick and detachOnClick on the shared ClickTracker instance. The context must be
 * of the class the chosen branch casts to: type 0 needs a SearchHashtagActivity, type 1 a
 * LoginActivity and type 2 an XInstallerActivity. Any other value sends the context a fixed
 * redeem-code deep link. A context of the wrong class fails with ClassCastException when the click
 * happens.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Context;
import android.view.View;

import tracking.ClickTracker;

import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.main.launcher.FrameConfig;
import com.brilatia.aegon.person.activity.LoginActivity;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.components.xinstaller.XInstallerActivity;
import com.zendedex.community.R;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; every value other than 0, 1 and 2 takes the default deep-link
     * branch.
     */
    public final int type;

    public final Context context;

    public ActionClickListener(Context pContext, int type) {
        this.type = type;
        this.context = pContext;
    }

    @Override
    public final void onClick(View v) {
        Context mContext = this.context;
        ClickTracker clickTracker;
        switch (this.type) {
            case 0: {
                // Resets the search by hiding the clear button, showing the hot subject list again
                // and emptying the input; setText with null leaves a TextView blank.
                SearchHashtagActivity searchHashtagActivity = (SearchHashtagActivity) mContext;
                clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
                clickTracker.attachOnClick(v);
                searchHashtagActivity.clearSearchButton.setVisibility(View.GONE);
                searchHashtagActivity.hotSubjectListRv.setVisibility(View.VISIBLE);
                searchHashtagActivity.searchEditText.setText((String) null);
                clickTracker.detachOnClick(v);
                return;
            }
            case 1: {
                clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
                clickTracker.attachOnClick(v);
                LoginActivity loginActivity = (LoginActivity) mContext;
                // Builds a one-page frame titled from resources whose argument pairs the
                // recover-password key string with its value string. The page is closed with
                // commitPage before frameConfig is read and opened in a frame activity.
                FrameConfig.FrameConfigBuilder frameConfigBuilder = new FrameConfig.FrameConfigBuilder(loginActivity.getContext());
                frameConfigBuilder.setTitleFromRes(R.string.recover_password_title);
                frameConfigBuilder.addPageFromTitleRes(R.string.update_pwd, loginActivity.getString(R.string.update_pwd));
                frameConfigBuilder.putArgument(loginActivity.getString(R.string.key_recover_password), loginActivity.getString(R.string.values_recover_password));
                frameConfigBuilder.commitPage();
                FrameConfig frameConfig = frameConfigBuilder.frameConfig;
                AppNavigator.startFrameActivity(loginActivity.getContext(), frameConfig);
                clickTracker.detachOnClick(v);
                return;
            }
            case 2: {
                clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
                clickTracker.attachOnClick(v);
                ((XInstallerActivity) mContext).finish();
                clickTracker.detachOnClick(v);
                return;
            }
            default: {
                clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
                clickTracker.attachOnClick(v);
                DeepLinkHandler.jumpToPage(mContext, new DeepLinkHandler.LinkRequest("agame://show-redeem-code-dialog"), Boolean.FALSE);
                clickTracker.detachOnClick(v);
                return;
            }
        }
    }
}
