package com.belrenor.splash;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belrenor.campaign.Campaign;
import com.belrenor.core.AdShowCallback;
import com.belrenor.show.AdShowSession;

/**
 * The splash ad of one unit: a click on the splash page reaches showCampaign with the campaign to
 * open, which tells the show callback of the click and opens the campaign's click URL.
 */
public class DefaultSplashAd extends SplashAd {

    public DefaultSplashAd(Context context, String unitId, String placementId) {
        super(context, unitId, placementId);
    }

    @Override
    public void showCampaign(Campaign campaign) {
        AdShowSession session = this.showController;
        if (session != null) {
            AdShowCallback callback = session.callback;
            if (callback != null && !session.closed) {
                callback.onAdClicked(campaign);
            }
        }
        if (campaign == null || TextUtils.isEmpty(campaign.clickUrl)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(campaign.clickUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }
}
