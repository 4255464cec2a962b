package com.tencent.bugly.library;

/* Stand-in for Bugly Pro (com.tencent.bugly), which no registry serves: a crash and performance reporting service is not rebuilt; what the app hears while a crash is handled and what it adds to the report. */
public abstract class CrashHandleListener {
    public void onCrashHandleStart() {
    }

    public void onCrashSaving() {
    }

    public void onCrashHandleEnd() {
    }

    public byte[] getCrashExtraData() {
        return null;
    }

    public String getCrashExtraMessage() {
        return null;
    }
}
