package com.belrenor.splash;

import android.view.View;

import com.belrenor.thread.TaskScheduler;

public final class SplashAttachListener implements View.OnAttachStateChangeListener {
    public final SplashAd splash;

    public SplashAttachListener(DefaultSplashAd splashAd) {
        this.splash = splashAd;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        TaskScheduler.getInstance().schedule(30L, new SplashShowTask(this));
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.splash.release();
    }
}
