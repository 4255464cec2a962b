package com.tencent.bugly.common.looper;

/* Stand-in for Bugly Pro (com.tencent.bugly), which no registry serves: a crash and performance reporting service is not rebuilt; a listener of the display's frames. */
public interface IFrame {
    boolean isOpen();

    void doFrame(long frameTimeNanos);
}
