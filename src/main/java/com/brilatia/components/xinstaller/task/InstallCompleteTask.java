/*
 * Wraps a completion callback as a Runnable so the caller can post it to any executor or thread.
 * When run, it passes the stored install info to the observer's onResult. Any exception from the
 * observer is caught and logged as a warning, so it does not reach the running thread.
 */
package com.brilatia.components.xinstaller.task;

import android.util.Log;

import com.brilatia.components.xinstaller.XApkInfo;
import installer.InstallLogger;
import installer.ResultHandler;
import installer.TaskObserver;
import installer.Logger2;

public final class InstallCompleteTask implements Runnable {
    public final TaskObserver observer;
    public final XApkInfo installInfo;

    public InstallCompleteTask(final TaskObserver observer, final XApkInfo installInfo) {
        this.observer = observer;
        this.installInfo = installInfo;
    }

    @Override
    public final void run() {
        ResultHandler observer = this.observer;
        XApkInfo installInfo = this.installInfo;
        try {
            observer.onResult(installInfo);
        } catch (Exception e) {
            final StringBuilder builder = new StringBuilder();
            builder.append("Notify install install exception: ");
            builder.append(e.getMessage());
            final String localXInstallerPrefix = "XInstaller|InstallObservers|";
            // When a Logger2 delegate is set it takes the warning; otherwise the warning goes to
            // the Android log under the same tag.
            final InstallLogger logger = Logger2.getDelegate();
            if (logger != null) {
                logger.warn(localXInstallerPrefix, String.valueOf(builder.toString()));
            } else {
            Log.w(localXInstallerPrefix, String.valueOf(builder.toString()));
            }
        }
    }
}
