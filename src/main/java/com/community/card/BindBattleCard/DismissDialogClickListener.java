/*
 * A click listener that dismisses the dialog held in the static BindChangeState.dialog, if there
 * is one, and clears both dialog and view, all between the shared ClickTracker's beforeClick and
 * afterClick.
 */
package com.community.card.BindBattleCard;

import android.app.Dialog;
import android.view.View;

import tracking.ClickTracker;

public final class DismissDialogClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.Holder.tracker;
        tracker.beforeClick(view);
        Dialog dialog = BindChangeState.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Both statics are cleared even when no dialog was set, so a repeated click does nothing.
        BindChangeState.dialog = null;
        BindChangeState.view = null;
        tracker.afterClick(view);
    }
}
