package com.belrenor.splash;

import android.text.TextUtils;

import com.belrenor.campaign.Campaign;
import com.belrenor.core.AdShowCallback;
import com.belrenor.show.AdShowSession;
import com.belrenor.show.SplashListener;

public final class SplashBridgeListener implements SplashListener {
    public final SplashAd splash;

    public SplashBridgeListener(DefaultSplashAd splashAd) {
        this.splash = splashAd;
    }

    public final void handleCountdownEvent(int i, int i2) {
        if (i == 1) {
            this.splash.handler.removeMessages(1);
        }
        if (i == 2) {
            this.splash.countdownSeconds = i2;
            this.splash.handler.removeMessages(1);
            this.splash.handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    public final void reportClick(String str) {
        try {
            if (this.splash.showController != null) {
                if (TextUtils.isEmpty(str)) {
                    AdShowSession adShowSession = this.splash.showController;
                    Campaign campaign = this.splash.campaign;
                    AdShowCallback callback = adShowSession.callback;
                    if (callback != null && !adShowSession.closed) {
                        callback.onAdClicked(campaign);
                    }
                    return;
                }
                // work on a copy so the click URL does not leak into the shared campaign
                Campaign copy = Campaign.fromJson(Campaign.toJson(this.splash.campaign));
                copy.clickUrl = str;
                this.splash.showCampaign(copy);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
