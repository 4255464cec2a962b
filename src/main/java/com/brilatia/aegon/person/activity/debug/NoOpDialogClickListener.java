/*
 * Dialog button listener whose only step reads CleanDebugSettingActivity.defaultIndex; the dialog
 * and the button index are ignored.
 */
package com.brilatia.aegon.person.activity.debug;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultIndex = CleanDebugSettingActivity.defaultIndex;
    }
}
