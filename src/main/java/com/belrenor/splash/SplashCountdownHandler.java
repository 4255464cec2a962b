package com.belrenor.splash;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belrenor.campaign.Campaign;
import com.belrenor.expressad.splash.view.ATSplashView;
import com.belrenor.view.ViewVisibilityUtils;

public final class SplashCountdownHandler extends Handler {
    public final SplashAd splash;

    public SplashCountdownHandler(SplashAd splashAd, Looper looper) {
        super(looper);
        this.splash = splashAd;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int i = message.what;
        if (i != 1) {
            if (i == 2) {
                Campaign campaign = this.splash.campaign;
                if (campaign != null && campaign.isWebView()) {
                    ATSplashView aTSplashView = this.splash.splashView;
                    if (aTSplashView != null) {
                        aTSplashView.getSplashWebview();
                    }
                }
                return;
            }
            return;
        }
        SplashAd splashAd = this.splash;
        if (!splashAd.finished) {
            ATSplashView aTSplashView2 = splashAd.splashView;
            if (aTSplashView2 == null || !ViewVisibilityUtils.isVisibleEnough(aTSplashView2, splashAd.throttle, 80)) {
                this.splash.handler.removeMessages(1);
                sendEmptyMessageDelayed(1, 1000);
                return;
            }
            SplashAd splashAd2 = this.splash;
            int i2 = splashAd2.countdownSeconds;
            if (i2 > 0) {
                splashAd2.countdownSeconds = i2 - 1;
                SplashAd.updateCountdown(splashAd2, splashAd2.countdownSeconds);
                this.splash.handler.removeMessages(1);
                sendEmptyMessageDelayed(1, 1000);
            } else if (splashAd2.skipMode == 1) {
                splashAd2.closeWithResult(2);
            } else {
                splashAd2.updateSkipText();
            }
        }
    }
}
