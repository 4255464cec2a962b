package com.belrenor.expressad.video.module;

import android.content.Context;
import android.util.AttributeSet;

import com.belrenor.campaign.Campaign;

import java.util.List;

/**
 * Stand-in for the ad SDK's video player view, which no registry serves: ads are not served here,
 * so it plays nothing; it keeps the campaign it shows, the ordered campaigns it plays in turn and
 * which of them is playing, its sound flag and whether an alert is up; a video can always be
 * skipped (skip time 0).
 */
public class AnythinkVideoView extends AnythinkBaseView {
    public Campaign campaign;
    public List<Campaign> mCampOrderViewData;
    public int mCurrPlayNum;
    public int mCampaignSize;
    public int soundFlag;
    public boolean alertShowing;

    public AnythinkVideoView(Context context) {
        super(context);
    }

    public AnythinkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getVideoSkipTime() {
        return 0;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    /** Plays (1), pauses (2) or stops (3) the video; there is none to drive. */
    public void videoOperate(int operation) {
    }

    public void soundOperate(int soundFlag, int volume) {
        this.soundFlag = soundFlag;
    }

    public void progressOperate(int position, int visibility) {
    }

    public void closeVideoOperate(int close, int reason) {
    }

    public void showAlertView() {
        alertShowing = true;
    }

    public void alertWebViewShowed() {
        alertShowing = true;
    }

    public void dismissAllAlert() {
        alertShowing = false;
    }
}
