/*
 * Wraps a progress callback as a Runnable. The percent is read from the shared progress object
 * only when run executes, not at construction, so the observer gets whatever value the object
 * holds at that moment. Exceptions from the observer are caught and logged as warnings, through
 * the Logger2 delegate when one is set and the Android log otherwise.
 */
package com.brilatia.components.xinstaller.task;

import android.util.Log;

import com.brilatia.components.xinstaller.XApkInfo;
import installer.InstallLogger;
import installer.TaskObserver;
import installer.Logger2;

public final class InstallProgressTask implements Runnable {
    public final TaskObserver observer;
    public final XApkInfo installInfo;
    public final InstallProgressObserver progress;

    public InstallProgressTask(final TaskObserver observer, final XApkInfo installInfo, final InstallProgressObserver progress) {
        this.observer = observer;
        this.installInfo = installInfo;
        this.progress = progress;
    }

    @Override
    public final void run() {
        TaskObserver observer = this.observer;
        XApkInfo installInfo = this.installInfo;
        InstallProgressObserver progress = this.progress;
        try {
            // Scales the percent to a fraction, so a lastPercent of 45 is reported as 0.45.
            observer.onProgress(installInfo, progress.lastPercent / 100f);
        } catch (Exception e) {
            final StringBuilder builder = new StringBuilder();
            builder.append("Notify install progress exception: ");
            builder.append(e.getMessage());
            final String localXInstallerPrefix = "XInstaller|InstallObservers|";
            final InstallLogger logger = Logger2.getDelegate();
            if (logger != null) {
                logger.warn(localXInstallerPrefix, String.valueOf(builder.toString()));
            } else {
            Log.w(localXInstallerPrefix, String.valueOf(builder.toString()));
            }
        }
    }
}
