/*
 * Dialog button listener that opens the contact-us page from the stored activity and then
 * dismisses the dialog. The clicked button index is ignored.
 */
package com.brilatia.aegon.aigc;

import android.app.Activity;
import android.content.DialogInterface;

import com.brilatia.aegon.app.client.OpenPageLauncher;

public final class CloseActivityClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public CloseActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OpenPageLauncher.openContactUs(activity);
        dialog.dismiss();
    }
}
