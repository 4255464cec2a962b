/*
 * Declares checks for whether reporting is enabled and ready, plus reset.
 */
package com.tencent.bugly.proguard;

public interface ReportFilter {
    boolean isEnabled();

    boolean isReady();

    void reset();
}
