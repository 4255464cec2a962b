package com.tencent.bugly.common.looper;

/* Stand-in for Bugly Pro (com.tencent.bugly), which no registry serves: a crash and performance reporting service is not rebuilt; hears each message a looper dispatches, with its start time and cost. */
public interface ILooperDispatchListener {
    boolean isOpen();

    void onDispatchStart(String msg, long timeStampMs);

    void onDispatchEnd(String msg, long timeStampMs, long costTimeMs);
}
