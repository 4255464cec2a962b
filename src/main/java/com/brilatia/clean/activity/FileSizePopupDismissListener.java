/*
 * When the popup window is dismissed, sets the owning BigFileCleanActivity's fileSizePopup field
 * to null, so the activity no longer references the closed window.
 */
package com.brilatia.clean.activity;

import android.widget.PopupWindow;

public final class FileSizePopupDismissListener implements PopupWindow.OnDismissListener {

    public final BigFileCleanActivity activity;

    public FileSizePopupDismissListener(BigFileCleanActivity bigFileCleanActivity) {
        this.activity = bigFileCleanActivity;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.activity.fileSizePopup = null;
    }
}
