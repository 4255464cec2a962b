// Stand-in for Tencent RMonitor, which no registry serves: the launch monitor is never installed.
package com.tencent.rmonitor.launch;

public final class AppLaunchMonitorInstaller {
    /** 0: not installed. */
    public static int state = 0;

    private AppLaunchMonitorInstaller() {
    }
}
