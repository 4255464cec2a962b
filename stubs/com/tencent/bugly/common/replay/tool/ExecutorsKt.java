package com.tencent.bugly.common.replay.tool;

/* Stand-in for Bugly Pro (com.tencent.bugly), which no registry serves: a crash and performance reporting service is not rebuilt. Runs work off the calling thread. */
public final class ExecutorsKt {
    private ExecutorsKt() {
    }

    /** Runs runnable on a new thread called name. */
    public static void b(Runnable runnable, String name) {
        new Thread(runnable, name).start();
    }
}
