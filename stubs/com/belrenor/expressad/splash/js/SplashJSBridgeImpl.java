package com.belrenor.expressad.splash.js;

import android.content.Context;

import com.belrenor.campaign.Campaign;
import com.belrenor.show.SplashListener;

import java.util.List;

/**
 * Stand-in for the ad SDK's JS bridge of the splash page, which no registry serves: keeps what the
 * splash ad hands it (campaigns, countdown, skip flag, listener); there is no page to talk to.
 */
public class SplashJSBridgeImpl {
    public final Context context;
    public final String unitId;
    public final String placementId;
    public List<Campaign> campaignList;
    public int countdownS;
    public int allowSkip;
    public SplashListener splashBridgeListener;

    public SplashJSBridgeImpl(Context context, String unitId, String placementId) {
        this.context = context;
        this.unitId = unitId;
        this.placementId = placementId;
    }

    public void setCampaignList(List<Campaign> campaignList) {
        this.campaignList = campaignList;
    }

    public void setCountdownS(int countdownS) {
        this.countdownS = countdownS;
    }

    public void setAllowSkip(int allowSkip) {
        this.allowSkip = allowSkip;
    }

    public void setSplashBridgeListener(SplashListener listener) {
        this.splashBridgeListener = listener;
    }

    public void updateCountDown(int seconds) {
        this.countdownS = seconds;
    }
}
