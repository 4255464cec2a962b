/*
 * Forwards stage changes to the native crash handler, debounced: the first change schedules a
 * main-thread task 10 seconds later, and that task pushes whatever stage is current when it runs.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

import com.tencent.bugly.common.thread.ThreadManager;
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

public class StageReporter implements StringCallback {
    public static final long DELAY_MS = 10000;
    public boolean pending = false;
    public String stage = null;
    public StageReportTask task = null;

    @Override
    public void onResult(String value) {
        if (!TextUtils.equals(this.stage, value)) {
            this.stage = value;
            // While a task is pending, further changes only update the stage; e.g. "a" at 0 s then
            // "b" at 3 s yields one setStage("b") at 10 s.
            if (!this.pending) {
                if (this.task == null) {
                    this.task = new StageReportTask();
                }
                this.pending = true;
                ThreadManager.runInMainThread(this.task, DELAY_MS);
            }
        }
    }

    public class StageReportTask implements Runnable {
        public StageReportTask() {
        }

        @Override
        public void run() {
            NativeCrashHandler handler = NativeCrashHandler.getInstance();
            if (handler != null) {
                handler.setStage(StageReporter.this.stage);
            }
            StageReporter.this.pending = false;
        }
    }
}
