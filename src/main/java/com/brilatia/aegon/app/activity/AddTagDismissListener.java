/*
 * Dismisses and cancels the dialog on a button click, then finishes the AddTagAgoActivity given at
 * construction, so the screen closes along with the dialog.
 */
package com.brilatia.aegon.app.activity;

import android.content.DialogInterface;

public final class AddTagDismissListener implements DialogInterface.OnClickListener {
    public AddTagDismissListener(AddTagAgoActivity addTagAgoActivity) {
        this.activity = addTagAgoActivity;
    }

    public final AddTagAgoActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialog.cancel();
        activity.finish();
    }


}
