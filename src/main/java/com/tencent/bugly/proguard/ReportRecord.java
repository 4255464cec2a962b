package com.tencent.bugly.proguard;

/** One record of a monitor's report: what kind of record it is and its text content. */
public class ReportRecord {
    public final String type;
    public String content;

    public ReportRecord(String type) {
        this.type = type;
    }
}
