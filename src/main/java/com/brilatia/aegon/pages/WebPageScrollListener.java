/*
 * Starts the page's countdown timer on the first scroll and notifies the optional start listener,
 * then sets started so later scrolls do nothing.
 */
package com.brilatia.aegon.pages;

import android.os.CountDownTimer;
import android.view.View;

import com.brilatia.aegon.main.base.PageOneFragment;

public final class WebPageScrollListener
        implements View.OnScrollChangeListener {
    public final WebPageFragment fragment;

    public WebPageScrollListener(WebPageFragment webPageFragment) {
        this.fragment = webPageFragment;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        PageOneFragment webPageFragment = this.fragment;
        CountDownTimer countDownTimer = webPageFragment.countDownTimer;
        // With no timer set, the scroll is ignored and started stays false, so a later scroll can
        // still start the timer once one exists.
        if (countDownTimer != null && !webPageFragment.started) {
            countDownTimer.start();
            PageOneFragment.OnStartListener startListener = webPageFragment.startListener;
            if (startListener != null) {
                startListener.onStart();
            }
            webPageFragment.started = true;
        }
    }
}
