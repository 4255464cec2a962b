package com.brilatia.aegon.app.activity;

import android.content.DialogInterface;

public final class AddTagDismissListener implements DialogInterface.OnClickListener {
    public AddTagDismissListener(AddTagAgoActivity addTagAgoActivity) {
        this.activity = addTagAgoActivity;
    }

    public final AddTagAgoActivity activity;

    @Override
    public void onClick(DialogInterface p1, int p2) {
        // Closes the dialog and then finishes the activity, whichever button was pressed.
        p1.dismiss();
        p1.cancel();
        activity.finish();
    }


}
