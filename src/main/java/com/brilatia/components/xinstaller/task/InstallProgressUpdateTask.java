/*
 * Works like the progress task but calls onSpeedChanged, passing the percent from the shared
 * progress object, read at run time and scaled to a fraction. An observer exception is caught and
 * logged as a warning with the same message text as the progress task, so log lines alone do not
 * tell the two apart.
 */
package com.brilatia.components.xinstaller.task;

import android.util.Log;

import com.brilatia.components.xinstaller.XApkInfo;
import installer.InstallLogger;
import installer.TaskObserver;
import installer.Logger2;

public final class InstallProgressUpdateTask implements Runnable {
    public final TaskObserver observer;
    public final XApkInfo installInfo;
    public final InstallProgressObserver progress;

    public InstallProgressUpdateTask(final TaskObserver observer, final XApkInfo installInfo, final InstallProgressObserver progress) {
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
            // The value passed is lastPercent scaled down, so 80 arrives as 0.8.
            observer.onSpeedChanged(installInfo, progress.lastPercent / 100f);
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
