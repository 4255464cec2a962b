/*
 * Runs one of two deferred tasks, chosen by action, on a target held as a KeyEvent.Callback.
 * Action 0 marks the SplashActivity ready and tries to show the splash. Any other action calls d
 * on the target's q listener when it is set.
 */
package com.brilatia.aegon.main.activity;

import android.view.KeyEvent;

import com.google.android.gms.internal.ads.da0;
import com.google.android.gms.internal.ads.w90;
import com.google.android.gms.internal.ads.x90;

public final class SplashRunnable implements Runnable {

    public final int action;
    public final KeyEvent.Callback target;

    public SplashRunnable(KeyEvent.Callback callback, int action) {
        this.action = action;
        this.target = callback;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                SplashActivity activity = (SplashActivity) this.target;
                // isReady is set before tryShowSplash, so that call already sees the activity as
                // ready.
                activity.isReady = true;
                activity.tryShowSplash();
                return;
            default:
                w90 ad = (w90) this.target;
                x90 listener = ad.q;
                // When q is null, nothing happens.
                if (listener != null) {
                    ((da0) listener).d();
                    return;
                }
                return;
        }
    }
}
