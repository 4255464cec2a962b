package com.tencent.bugly.proguard;

import com.tencent.rmonitor.manager.DefaultReporter;

/**
 * Holds the reporter that the monitors hand their reports to; set once at install.
 */
public final class ReportManager2 {
    private static final ReportManager2 INSTANCE = new ReportManager2();

    private volatile DefaultReporter reporter;

    private ReportManager2() {
    }

    public static ReportManager2 getInstance() {
        return INSTANCE;
    }

    public DefaultReporter getReporter() {
        return reporter;
    }

    public void setReporter(DefaultReporter reporter) {
        this.reporter = reporter;
    }
}
