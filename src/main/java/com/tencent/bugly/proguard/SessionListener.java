/*
 * Receives session records as each becomes ready, plus flush signals.
 */
package com.tencent.bugly.proguard;

public interface SessionListener extends BaseListener {
    void onFlush();

    void onRecordReady(RecordEvent recordEvent);
}
