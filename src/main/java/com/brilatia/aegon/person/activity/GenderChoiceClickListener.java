/*
 * Applies a choice from the gender dialog. The dialog closes, and a new index updates the label
 * and sets the gender field. The user info is then uploaded and the field reset to empty.
 */
package com.brilatia.aegon.person.activity;

import android.content.DialogInterface;

import com.zendedex.community.R;

public final class GenderChoiceClickListener implements DialogInterface.OnClickListener {
    public final UserInfoEditActivity activity;
    public final String[] genderItems;

    public GenderChoiceClickListener(UserInfoEditActivity activity, String[] genderItems) {
        this.activity = activity;
        this.genderItems = genderItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Nothing happens when the same index is chosen again or when the stored gender is already
        // empty.
        if (activity.genderIndex != which && !"".equals(activity.userInfo.gender)) {
            activity.genderText.setText(genderItems[which]);
            // Index 0 maps to the male value and every other index to female. For example, with
            // genderIndex 0 and which 1, the female value is set before the upload.
            if (which == 0) {
                activity.userInfo.gender = activity.getString(R.string.values_gender_male);
            } else {
                activity.userInfo.gender = activity.getString(R.string.values_gender_female);
            }
            activity.uploadUserInfo();
            activity.userInfo.gender = "";
        }
    }
}
