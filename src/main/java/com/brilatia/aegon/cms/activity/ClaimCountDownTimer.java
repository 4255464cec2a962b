/*
 * Counts down from a given time in one-second steps and writes the seconds left onto the
 * activity's countdown view. At the end it switches that view to its claim-award text and
 * completed state, and clears the fragment's timer reference and started flag. If a jump event
 * string was given, it is handed to UrlEntranceHelper, and the view's click listener is swapped
 * when that request starts and again when it stops.
 */
package com.brilatia.aegon.cms.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import app.ui.click.ClickListener;

import com.brilatia.aegon.app.activity.OperationClickListener;
import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.main.launcher.LaunchStateListener;
import com.brilatia.aegon.main.launcher.UrlEntranceHelper;
import com.zendedex.community.R;

public final class ClaimCountDownTimer extends CountDownTimer {
    public final CommonActivity activity;
    public final PageOneFragment cmsFragment;
    public final String jumpEvent;

    public ClaimCountDownTimer(CommonActivity commonActivity, long millisInFuture, PageOneFragment pageOneFragment, String jumpEvent) {
        // Ticks every 1000 ms, so onTick is called at whole-second steps of millisInFuture.
        super(millisInFuture, 1000L);
        this.activity = commonActivity;
        this.cmsFragment = pageOneFragment;
        this.jumpEvent = jumpEvent;
    }

    @Override
    public final void onFinish() {
        // These are cleared before any UI change, so the fragment no longer holds a running
        // countdown.
        this.cmsFragment.countDownTimer = null;
        this.cmsFragment.started = false;
        CommonActivity commonActivity = this.activity;
        commonActivity.countDownView.setCountDownText(commonActivity.context.getString(R.string.view_task_claim_award));
        this.activity.countDownView.setCompletedUI(16);
        String str = this.jumpEvent;
        // A null or empty jump event skips the request, so the view keeps whatever click listener
        // it already has.
        if (!TextUtils.isEmpty(str)) {
            UrlEntranceHelper.requestUrl(new LaunchStateListener() {
                @Override
                public final void onStart() {
                    View view = ClaimCountDownTimer.this.activity.countDownView;
                    if (view != null) {
                        view.setOnClickListener(new OperationClickListener(ClaimCountDownTimer.this, 1));
                    }
                }

                @Override
                public final void onStop() {
                    View view = ClaimCountDownTimer.this.activity.countDownView;
                    if (view != null) {
                        view.setOnClickListener(new ClickListener(ClaimCountDownTimer.this, 1));
                    }
                }
            }, str);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division drops the remainder: 4999 ms left is shown as "4s".
        this.activity.countDownView.setCountDownText((millisUntilFinished / 1000) + "s");
    }
}
