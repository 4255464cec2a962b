/*
 * Dispatches one of two kinds of work, chosen by an integer type. Type 0 tells an install observer
 * that an install succeeded; any other type runs the target directly. Target and payload are held
 * as Object and cast only inside run, so a mismatch between the type and the objects surfaces as a
 * ClassCastException at that point.
 */
package com.brilatia.components.xinstaller.task;

import android.util.Log;

import com.brilatia.components.xinstaller.XApkInfo;
import installer.InstallLogger;
import installer.SuccessListener;
import installer.TaskObserver;
import installer.Logger2;

public final class ObserverDispatchTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public ObserverDispatchTask(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Both casts sit outside the try, so a wrong target or payload type escapes run
                // instead of being logged.
                SuccessListener observer = (TaskObserver) this.target;
                XApkInfo installInfo = (XApkInfo) this.payload;
                try {
                    observer.onSuccess(installInfo);
                } catch (Exception e) {
                    final StringBuilder builder = new StringBuilder();
                    builder.append("Notify install success exception: ");
                    builder.append(e.getMessage());
                    final String localXInstallerPrefix = "XInstaller|InstallObservers|";
                    final InstallLogger logger = Logger2.getDelegate();
                    if (logger != null) {
                        logger.warn(localXInstallerPrefix, String.valueOf(builder.toString()));
                    } else {
                    Log.w(localXInstallerPrefix, String.valueOf(builder.toString()));
                    }
                } break;
            // Every type other than 0 lands here: the target is a task of the analytics library
            // (a Runnable), run as it is.
            default:
                ((Runnable) this.target).run();
                break;
        }
    }
}
