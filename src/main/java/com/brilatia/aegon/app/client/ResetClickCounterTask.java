/*
 * Resets the shared tap counter that FeedbackClickListener increments to zero, then logs through
 * AppLogger.
 */
package com.brilatia.aegon.app.client;

import com.brilatia.aegon.utils.AppLogger;

public final class ResetClickCounterTask implements Runnable {
    @Override
    public final void run() {
        com.google.android.gms.internal.ads.FeedbackTapCounter.b = 0;
        AppLogger.log();
    }
}
