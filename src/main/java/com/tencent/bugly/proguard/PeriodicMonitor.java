/*
 * Ties a main-thread timer to the monitor's lifecycle: the timer starts or stops only when the
 * inherited start or stop succeeds, and events are recorded only while enabled.
 */
package com.tencent.bugly.proguard;

import android.os.Handler;
import android.os.Looper;

public final class PeriodicMonitor extends BaseMonitor implements TimerController.TimerListener {
    public TimerController periodicTask;

    @Override // com.tencent.bugly.proguard.BaseMonitor
    public boolean start(String str, long j) {
        boolean start = super.start(str, j);
        if (start) {
            // Created once on the main looper and reused by later restarts.
            if (this.periodicTask == null) {
                this.periodicTask = new TimerController(this, new Handler(Looper.getMainLooper()));
            }
            this.periodicTask.start();
        }
        return start;
    }

    @Override // com.tencent.bugly.proguard.BaseMonitor
    public boolean stop() {
        boolean stop = super.stop();
        if (stop) {
            TimerController timerController = this.periodicTask;
            if (timerController != null) {
                timerController.stop();
            }
        }
        return stop;
    }

    @Override
    public void reportEvent(MonitorEvent monitorEvent) {
        // Null events, and events arriving while disabled, are dropped.
        if (this.enabled && monitorEvent != null) {
            record(monitorEvent);
        }
    }
}
