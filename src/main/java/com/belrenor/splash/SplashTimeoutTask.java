package com.belrenor.splash;

public final class SplashTimeoutTask implements Runnable {
    public final SplashAd splash;

    public SplashTimeoutTask(SplashAd splashAd) {
        this.splash = splashAd;
    }

    @Override
    public final void run() {
        SplashAd splashAd = this.splash;
        if (SplashAd.isViewVisible(splashAd, splashAd.splashView)) {
            SplashAd.tryShowAd(this.splash);
        }
    }
}
