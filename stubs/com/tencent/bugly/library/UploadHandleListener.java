package com.tencent.bugly.library;

/* Stand-in for Bugly Pro (com.tencent.bugly), which no registry serves: a crash and performance reporting service is not rebuilt; start and end of a report upload, by request key. */
public abstract class UploadHandleListener {
    public void onUploadStart(int requestKey) {
    }

    public void onUploadEnd(int requestKey) {
    }
}
