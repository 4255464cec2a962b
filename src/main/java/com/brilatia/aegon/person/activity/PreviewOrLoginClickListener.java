package com.brilatia.aegon.person.activity;

import android.app.Activity;
import android.view.View;

import com.community.common.login.LoginManager;
import com.community.common.views.dialog.CoinGuideDialog;
import com.community.common.views.dialog.LoginResultCallback;
import com.community.common.views.dialog.LaunchCoinAfterLoginDialog;
import com.community.main.CommunityMainActivity;

import tracking.ClickTracker;

/**
 * Shared click handler. Type 0 closes an AvatarPreviewActivity; any other type handles the coin
 * guide dialog's button.
 */
public final class PreviewOrLoginClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PreviewOrLoginClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        switch (type) {
            case 0:
                tracker.onClickStart(view);
                ((AvatarPreviewActivity) target).finish();
                tracker.onClickEnd(view);
                return;

            default:
                tracker.onClickStart(view);
                boolean loggedIn = LoginManager.isLoggedIn();
                CoinGuideDialog coinGuideDialog = (CoinGuideDialog) target;
                // A logged-in user gets the dialog closed, the main screen's coin guide refreshed,
                // and a follow-up LaunchCoinAfterLoginDialog.
                if (loggedIn) {
                    // The dialog is only dismissed while its host activity is not destroyed.
                    if (!coinGuideDialog.getActivity().isDestroyed()) {
                        coinGuideDialog.dismiss();
                    }
                    Activity activity = coinGuideDialog.getActivity();
                    CommunityMainActivity mainActivity;
                    // Only a CommunityMainActivity host gets refreshCoinGuide; other hosts skip
                    // it.
                    if (activity instanceof CommunityMainActivity) {
                        mainActivity = (CommunityMainActivity) activity;
                    } else {
                        mainActivity = null;
                    }
                    if (mainActivity != null) {
                        mainActivity.refreshCoinGuide(null);
                    }
                    // A failure to show is only logged, so tracker.onClickEnd still runs.
                    try {
                        new LaunchCoinAfterLoginDialog(coinGuideDialog.getActivity(), 0).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A logged-out user starts login, and LoginResultCallback receives the
                    // dialog.
                    LoginManager.startLogin(new LoginResultCallback(coinGuideDialog), false, 2);
                }
                tracker.onClickEnd(view);
        }
    }
}
