// Stand-in for Tencent RAFT thread service, which no registry serves.
package com.tencent.raft.threadservice.export;

public enum RFTThreadPriority {
    THREAD_PRIORITY_DEFAULT(android.os.Process.THREAD_PRIORITY_DEFAULT),
    THREAD_PRIORITY_BACKGROUND(android.os.Process.THREAD_PRIORITY_BACKGROUND);

    public final int value;

    RFTThreadPriority(int value) {
        this.value = value;
    }
}
