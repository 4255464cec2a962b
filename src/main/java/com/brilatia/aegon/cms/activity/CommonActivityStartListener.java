/*
 * When the fragment reports that it has started, gives the activity's countdown view a listener
 * that only records clicks, and sets the view's circle time from the activity's countdownTime.
 */
package com.brilatia.aegon.cms.activity;

import com.brilatia.aegon.main.base.PageOneFragment;

public final class CommonActivityStartListener implements PageOneFragment.OnStartListener {
    public final CommonActivity activity;

    public CommonActivityStartListener(CommonActivity commonActivity) {
        this.activity = commonActivity;
    }

    @Override
    public final void onStart() {
        CommonActivity commonActivity = this.activity;
        commonActivity.countDownView.setOnClickListener(new TrackingClickListener());
        commonActivity.countDownView.setCircleTime(commonActivity.countdownTime);
    }
}
