/*
 * Sets the app-wide context and a default reporter for the given app id, each only when none is
 * set yet, so repeated installs keep the first values.
 */
package com.tencent.bugly.proguard;

import android.content.Context;

import com.tencent.rmonitor.manager.DefaultReporter;

public class MonitorInstaller {
    public static void install(Context context, String appId) {
        if (AppContextHolder.getContext() == null) {
            AppContextHolder.setContext(context);
        }
        ReportManager2 reportManager = ReportManager2.getInstance();
        if (reportManager.getReporter() == null) {
            reportManager.setReporter(new DefaultReporter(appId));
        }
    }
}
