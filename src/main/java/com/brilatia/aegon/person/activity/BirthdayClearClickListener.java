/*
 * Clears the user's birthday from a dialog button. The dialog is closed first. Only a birthday
 * that is not already empty triggers uploadUserInfo, and after that the field is reset to an empty
 * string.
 */
package com.brilatia.aegon.person.activity;

import android.content.DialogInterface;

public final class BirthdayClearClickListener implements DialogInterface.OnClickListener {
    public final UserInfoEditActivity activity;

    public BirthdayClearClickListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialog.cancel();
        if (!"".equals(activity.userInfo.birthday)) {
            activity.uploadUserInfo();
            activity.userInfo.birthday = "";
        }
    }
}
