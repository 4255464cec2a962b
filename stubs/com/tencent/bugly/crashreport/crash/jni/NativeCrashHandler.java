/* Stand-in for Tencent Bugly's native crash handler, which no registry serves: the native
 * (JNI) crash catcher is not rebuilt; it keeps the app stage that a native crash report would
 * carry. getInstance() is null until the handler is created, as when no native crash library was
 * loaded. */
package com.tencent.bugly.crashreport.crash.jni;

public class NativeCrashHandler {
    private static NativeCrashHandler instance;
    private volatile String stage;

    public static synchronized NativeCrashHandler getInstance() {
        return instance;
    }

    public static synchronized NativeCrashHandler create() {
        if (instance == null) {
            instance = new NativeCrashHandler();
        }
        return instance;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStage() {
        return stage;
    }
}
