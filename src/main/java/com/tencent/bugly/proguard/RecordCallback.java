/*
 * Receives a RecordItem through one callback once it is ready.
 */
package com.tencent.bugly.proguard;

public interface RecordCallback {
    void onRecordReady(RecordItem recordItem);
}
