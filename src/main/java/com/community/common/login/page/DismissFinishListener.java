/*
 * When the dialog is dismissed, finishes the login activity unless it is already finishing or a
 * login has succeeded, so closing the dialog without logging in also closes the activity.
 */
package com.community.common.login.page;

import android.content.DialogInterface;

import com.community.common.login.LoginCallback;

public final class DismissFinishListener implements DialogInterface.OnDismissListener {
    public final LoginActivity activity;

    public DismissFinishListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        LoginCallback loginCallback = LoginActivity.loginCallback;
        if (this.activity.isFinishing() || this.activity.getMLoginSuccess()) {
            return;
        }
        this.activity.finish();
    }
}
