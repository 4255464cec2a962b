package com.tencent.bugly.proguard;

/** Turns one fd dump into a report record of its type; null when the dump is not usable. */
public interface FdAnalyzer {
    String getType();

    ReportRecord analyze(FdDumpResult result);
}
