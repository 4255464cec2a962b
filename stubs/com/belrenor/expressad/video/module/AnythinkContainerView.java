package com.belrenor.expressad.video.module;

import android.content.Context;
import android.util.AttributeSet;

import com.belrenor.campaign.Campaign;

/**
 * Stand-in for the ad SDK's container of an ad's video, end card and click views, which no
 * registry serves: ads are not served here, so it loads no end card, mini card or alert page; it
 * keeps the campaign, whether an end card was asked to show, which click view shows and whether
 * the reward is due.
 */
public class AnythinkContainerView extends AnythinkBaseView {
    public Campaign campaign;
    public boolean endCardShowing;
    public boolean rewardStatus;
    public int videoClickViewType = -1;
    public int videoInteractiveType;
    public boolean last;

    public AnythinkContainerView(Context context) {
        super(context);
    }

    public AnythinkContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    public void setRewardStatus(boolean rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public void showEndcard(int endCardType) {
        endCardShowing = true;
    }

    public void showVideoEndCover() {
        endCardShowing = true;
    }

    public void showOrderCampView() {
        endCardShowing = true;
    }

    public boolean endCardShowing() {
        return endCardShowing;
    }

    /** Shows the click view of the type (-1 hides it). */
    public void showVideoClickView(int type) {
        videoClickViewType = type;
    }

    public int getVideoInteractiveType() {
        return videoInteractiveType;
    }

    /** Shows the alert page; there is none here, so the caller falls back to its own alert. */
    public boolean showAlertWebView() {
        return false;
    }

    public boolean miniCardLoaded() {
        return false;
    }

    public boolean isLast() {
        return last;
    }
}
