// Stand-in for Tencent RMonitor, which no registry serves: reports go to logcat under the app id.
package com.tencent.rmonitor.manager;

import android.util.Log;

public class DefaultReporter {

    private final String appId;

    public DefaultReporter(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void report(String what) {
        Log.i("RMonitor", appId + ": " + what);
    }
}
