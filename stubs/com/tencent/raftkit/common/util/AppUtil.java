// Stand-in for Tencent RAFT kit, which no registry serves: the application, as registered by the
// app at start (setApp) or found through the activity thread.
package com.tencent.raftkit.common.util;

import android.app.Application;

public final class AppUtil {

    private static volatile Application app;

    private AppUtil() {
    }

    public static void setApp(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) {
            try {
                Object current = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                app = (Application) current;
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return app;
    }
}
