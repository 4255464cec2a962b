/*
 * Clears the activity's sortPopup reference when the popup is dismissed, so the activity no longer
 * points to a closed window.
 */
package com.brilatia.clean.activity;

import android.widget.PopupWindow;

public final class SortPopupDismissListener implements PopupWindow.OnDismissListener {
    public final BigFileCleanActivity activity;

    public SortPopupDismissListener(BigFileCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        this.activity.sortPopup = null;
    }
}
