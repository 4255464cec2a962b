package com.belrenor.splash;

import android.view.View;

import tracking.ClickTracker;

public final class SplashCloseListener implements View.OnClickListener {
    public final SplashAd splash;

    public SplashCloseListener(SplashAd splash) {
        this.splash = splash;
    }

    @Override
    public final void onClick(View view) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.beforeClick(view);
        SplashAd splashAd = this.splash;
        if (splashAd.countdownActive) {
            splashAd.closeWithResult(1);
            SplashAd.updateCountdown(this.splash, -1);
        }
        clickTracker.afterClick(view);
    }
}
