/*
 * Runnable whose action depends on mode. Mode 0 treats target as a BatteryOptActivity, shows child
 * 1 of its view flipper and passes a tag and message to z0_2.b. Any other mode treats target as an
 * IScanTaskCallBack and calls onScanStarted.
 */
package com.brilatia.clean.activity;

import tmsdk.fg.module.cleanV2.IScanTaskCallBack;

public final class DelayedBindRunnable implements Runnable {

    /**
     * Its type must match mode, otherwise the cast in run throws ClassCastException.
     */
    public final Object target;
    public final int mode;

    /**
     * The second argument is stored as mode.
     */
    public DelayedBindRunnable(Object target, int runnableId) {
        this.mode = runnableId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Switches the battery optimisation screen to its finish page
                ((BatteryOptActivity) this.target).getViewFlipper().setDisplayedChild(1);
                com.google.android.gms.measurement.internal.z0_2.b("BatteryOptActivityLog",
                        "displayOptFinishPage success");
                return;
            default:
                ((IScanTaskCallBack) this.target).onScanStarted();
                return;
        }
    }
}
