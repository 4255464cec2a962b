/*
 * Dialog button handler that logs a click on the settings screen's contact-us position and then
 * opens the contact page, whichever button was pressed.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;
import android.content.DialogInterface;

import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.zendedex.community.R;

public final class ContactUsDialogListener implements DialogInterface.OnClickListener {

    public final Context context;

    public ContactUsDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.context;
        // The "0" and the empty string are fixed values in the report's remaining fields.
        LogEventKeys.reportClick(context.getString(R.string.prv_screen_setting_class), "0", context.getString(R.string.prv_screen_setting_position_contactUs), "");
        OpenPageLauncher.openContactUs(context);
    }
}
