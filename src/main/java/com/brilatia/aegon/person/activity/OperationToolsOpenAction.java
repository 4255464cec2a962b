/*
 * Feedback-screen action that starts OperationToolsActivity with an explicit intent built on the
 * feedback activity.
 */
package com.brilatia.aegon.person.activity;

import android.content.Intent;

import com.brilatia.aegon.app.activity.OperationToolsActivity;

public final class OperationToolsOpenAction implements InnerFeedBackActivity.Action {
    public final InnerFeedBackActivity activity;

    public OperationToolsOpenAction(InnerFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, OperationToolsActivity.class));
    }
}
