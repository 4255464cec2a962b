/*
 * Handles a tap on the splash skip button. It brackets the work in ClickTracker's before and after
 * hooks, and reports the click only when exposed is false. The button is disabled before the
 * activity jumps to the main screen.
 */
package com.brilatia.aegon.main.activity;

import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.widgets.textview.RoundTextView;

import tracking.ClickTracker;

public final class SkipClickListener implements View.OnClickListener {

    public final SplashActivity activity;
    /**
     * When true, the click is not reported through DatongTracker.
     */
    public final boolean exposed;
    public final RoundTextView skipButton;

    public SkipClickListener(SplashActivity activity, boolean exposed, RoundTextView skipButton) {
        this.activity = activity;
        this.exposed = exposed;
        this.skipButton = skipButton;
    }

    @Override
    public final void onClick(View v) {
        SplashActivity activity = this.activity;
        ClickTracker.Holder.INSTANCE.beforeClick(v);
        if (!exposed) {
            DatongTracker.reportClick(skipButton, null);
        }
        // Disabling first keeps the button from taking another tap while the jump to the main
        // activity runs.
        skipButton.setEnabled(false);
        SplashActivity.logger.info("click skip");
        activity.jumpToMainActivity();
        ClickTracker.Holder.INSTANCE.afterClick(v);
    }
}
