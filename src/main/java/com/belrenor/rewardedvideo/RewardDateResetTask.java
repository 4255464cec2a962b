package com.belrenor.rewardedvideo;

import android.text.TextUtils;

import com.belrenor.prefs.SpHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 每天重置奖励计数
 */
public final class RewardDateResetTask implements Runnable {
    public final RewardedVideoAd ad;

    public RewardDateResetTask(RewardedVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            // The full date is kept, e.g. "20240107", so the reset runs whenever that value
            // changes.
            String dateFmt = new SimpleDateFormat("yyyyMMdd").format(new Date());
            // The default "0" never matches a full date, so an unset date always resets.
            String cachedDate = (String) SpHelper.get(ad.context, "reward_date", "0");
            if (TextUtils.isEmpty(cachedDate) || TextUtils.isEmpty(dateFmt) || cachedDate.equals(dateFmt)) {
                return;
            }

            SpHelper.put(ad.context, "reward_date", dateFmt);
            SpHelper.put(ad.context, ad.placementId + "_1", 0);
        } catch (Exception e) {
        }
    }
}
