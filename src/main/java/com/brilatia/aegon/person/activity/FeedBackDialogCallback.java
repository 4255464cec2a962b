/*
 * Shows a fresh CountrySelectDialog over InnerFeedBackActivity each time the action runs; no
 * reference to the dialog is kept afterwards.
 */
package com.brilatia.aegon.person.activity;

import com.community.common.views.dialog.CountrySelectDialog;

public final class FeedBackDialogCallback implements InnerFeedBackActivity.Action {
    public final InnerFeedBackActivity activity;

    public FeedBackDialogCallback(InnerFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CountrySelectDialog dialog = new CountrySelectDialog(this.activity);
        dialog.show();
    }
}
