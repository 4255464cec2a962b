/*
 * Supplies the cancel button of the delete-account confirmation with a handler that ignores both
 * the dialog and the pressed button.
 */
package com.brilatia.aegon.aigc.pages.character.setting;

import android.content.DialogInterface;

public final class DeleteAccountCancelListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do on cancel.
    }
}
