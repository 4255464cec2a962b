/*
 * Wraps a failure callback as a Runnable. When run, it hands the error code, install info and
 * reason to the observer's onEvent in that order, which differs from the constructor's order. Any
 * exception from the observer is caught and logged as a warning, through the Logger2 delegate if
 * one is set or the Android log otherwise, so a failing listener does not break the thread that
 * runs the task.
 */
package com.brilatia.components.xinstaller.task;

import android.util.Log;

import com.brilatia.components.xinstaller.XApkInfo;
import installer.EventHandler;
import installer.InstallLogger;
import installer.TaskObserver;
import installer.Logger2;

public final class InstallFailureTask implements Runnable {
    public final TaskObserver observer;
    public final XApkInfo installInfo;
    public final int errorCode;
    public final String reason;

    /**
     * Nothing is checked here. A null observer shows up only at run time, as a caught and logged
     * exception.
     */
    public InstallFailureTask(final TaskObserver observer, final XApkInfo installInfo, final int errorCode, final String reason) {
        this.observer = observer;
        this.installInfo = installInfo;
        this.errorCode = errorCode;
        this.reason = reason;
    }

    @Override
    public final void run() {
        EventHandler observer = this.observer;
        XApkInfo installInfo = this.installInfo;
        int errorCode = this.errorCode;
        String reason = this.reason;
        try {
            observer.onEvent(errorCode, installInfo, reason);
        } catch (Exception e) {
            final StringBuilder builder = new StringBuilder();
            builder.append("Notify install failure exception: ");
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
