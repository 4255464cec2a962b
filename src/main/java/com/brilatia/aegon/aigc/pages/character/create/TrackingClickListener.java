/*
 * Reports a click to the shared ClickTracker and performs no action, opening and closing tracking
 * on the same view.
 */
package com.brilatia.aegon.aigc.pages.character.create;

import android.view.View;

import logging.Logger;

import tracking.ClickTracker;

public final class TrackingClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ClickTracker clickTracker = ClickTracker.Holder.INSTANCE;
        clickTracker.trackStart(view);

        clickTracker.trackEnd(view);
    }
}
