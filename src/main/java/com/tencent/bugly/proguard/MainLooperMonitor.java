/*
 * Lazily created singleton that holds one LooperHandler bound to the main Looper. setEnabled
 * registers that handler with LooperDispatchWatcher for the main Looper or unregisters it, and
 * records the result in the enabled flag that isEnabled returns.
 */
package com.tencent.bugly.proguard;

import android.os.Looper;

import com.tencent.bugly.common.looper.LooperDispatchWatcher;

/**
 * 主线程 Looper 监视器.
 */
public class MainLooperMonitor {

    public static volatile MainLooperMonitor INSTANCE = null;
    public static Object LOCK = new Object();

    /**
     * Double-checked locking; the volatile INSTANCE keeps another thread from seeing a partly
     * built object.
     */
    public static MainLooperMonitor getInstance() {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new MainLooperMonitor();
                }
            }
        }
        return INSTANCE;
    }

    public LooperHandler watchHandler;
    public boolean enabled = false;

    public MainLooperMonitor() {
        // The handler is created once here and the same object is used for every register and
        // unregister call.
        watchHandler = new LooperHandler(Looper.getMainLooper());
    }

    public LooperHandler getWatchHandler() {
        return watchHandler;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The flag changes only after the register or unregister call returns.
     */
    public void setEnabled(boolean enabled) {
        if (enabled) {
            LooperDispatchWatcher.Companion.register(Looper.getMainLooper(), watchHandler);
            this.enabled = true;
        } else {
            LooperDispatchWatcher.Companion.unregister(Looper.getMainLooper(), watchHandler);
            this.enabled = false;
        }
    }
}
