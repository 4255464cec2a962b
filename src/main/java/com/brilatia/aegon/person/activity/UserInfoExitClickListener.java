/*
 * Leaves user-info editing from a dialog button. Every UserHomeActivity on ActivityStack is
 * finished, then the edit activity itself, and finally the dialog is dismissed.
 */
package com.brilatia.aegon.person.activity;

import android.app.Activity;
import android.content.DialogInterface;

import app.globals.ActivityStack;

public final class UserInfoExitClickListener implements DialogInterface.OnClickListener {
    public final UserInfoEditActivity userInfoActivity;

    public UserInfoExitClickListener(UserInfoEditActivity userInfoActivity) {
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The loop finishes every matching UserHomeActivity, not just the first.
        for (Activity activity : ActivityStack.getInstance().activities) {
            if (activity instanceof UserHomeActivity) {
                activity.finish();
            }
        }
        userInfoActivity.finish();
        dialog.dismiss();
    }
}
