/* Stand-in for Tencent Bugly Pro's context holder, which no registry serves: the application
 * context that the monitors were installed with. */
package com.tencent.bugly.proguard;

import android.content.Context;

public final class AppContextHolder {
    private static volatile Context context;

    private AppContextHolder() {
    }

    /** The context given at install, or null before. */
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context value) {
        context = value == null ? null : value.getApplicationContext() != null ? value.getApplicationContext() : value;
    }
}
