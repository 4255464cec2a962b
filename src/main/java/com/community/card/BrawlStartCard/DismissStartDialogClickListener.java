/*
 * Click handler that closes the dialog stored in the static BrawlStarsChangeTagDialogState.dialog
 * field, with ClickTracker beginClick and endClick on the clicked view around the work.
 */
package com.community.card.BrawlStartCard;

import android.app.Dialog;
import android.view.View;

import tracking.ClickTracker;

public final class DismissStartDialogClickListener implements View.OnClickListener {
    public DismissStartDialogClickListener() {}

    @Override
    public final void onClick(View v) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        tracker.beginClick(v);
        BrawlStarsChangeTagDialogState.log.getClass();
        Dialog dialog = BrawlStarsChangeTagDialogState.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clearing the shared field after the dismiss makes a second click hit the null guard and
        // do nothing.
        BrawlStarsChangeTagDialogState.dialog = null;
        tracker.endClick(v);
    }
}
