package com.belrenor.splash;

public final class SplashShowTask implements Runnable {
    public final SplashAttachListener splash;

    public SplashShowTask(SplashAttachListener splashAttachListener) {
        this.splash = splashAttachListener;
    }

    @Override
    public final void run() {
        SplashAd splashAd = this.splash.splash;
        if (SplashAd.isViewVisible(splashAd, splashAd.splashView)) {
            SplashAd.tryShowAd(this.splash.splash);
        }
    }
}
