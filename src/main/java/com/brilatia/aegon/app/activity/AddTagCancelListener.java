package com.brilatia.aegon.app.activity;

import android.content.DialogInterface;

public final class AddTagCancelListener implements DialogInterface.OnClickListener {
    public AddTagCancelListener() {}

    @Override
    public void onClick(DialogInterface p1, int p2) {
        p1.dismiss();
        p1.cancel();
    }
}
