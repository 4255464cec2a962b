/*
 * Declares a heap-dump contract: int status constants 0 and 101 through 109, a resolve call taking
 * a path and a DumpConfig that returns an int, and a readiness check.
 */
package com.tencent.bugly.proguard;

public interface HeapDumper {
    public static final int CODE_CANCELLED = 107;
    public static final int CODE_DONE = 109;
    public static final int CODE_FAILED = 105;
    public static final int CODE_IDLE = 0;
    public static final int CODE_PAUSED = 102;
    public static final int CODE_RESUMED = 103;
    public static final int CODE_RETRY = 108;
    public static final int CODE_STARTED = 101;
    public static final int CODE_STOPPED = 104;
    public static final int CODE_TIMEOUT = 106;

    int resolve(String path, DumpConfig config);

    boolean isReady();
}
