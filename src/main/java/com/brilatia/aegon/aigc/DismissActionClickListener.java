/*
 * Dialog button listener that holds an action code. Every action value, including 0, only
 * dismisses the dialog, and the button index is ignored.
 */
package com.brilatia.aegon.aigc;

import android.content.DialogInterface;

import com.community.common.login.page.test.LoginTestActivity;

public final class DismissActionClickListener implements DialogInterface.OnClickListener {

    public final int action;

    public DismissActionClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
