/*
 * Wraps the result of a user pre-approval request as a Runnable so it can be posted to another
 * thread. When run, it passes the install info, the message and the approval flag to the
 * observer's onComplete; the flag and the message are swapped relative to the constructor. Any
 * exception from the observer is caught and logged as a warning, through the Logger2 delegate or,
 * when none is set, the Android log.
 */
package com.brilatia.components.xinstaller.task;

import android.util.Log;

import com.brilatia.components.xinstaller.XApkInfo;
import installer.InstallLogger;
import installer.StatusListener;
import installer.TaskObserver;
import installer.Logger2;

public final class PreApprovalTask implements Runnable {
    public final TaskObserver observer;
    public final XApkInfo installInfo;
    public final boolean preApproved;
    public final String message;

    public PreApprovalTask(final TaskObserver observer, final XApkInfo installInfo, final boolean preApproved, final String message) {
        this.observer = observer;
        this.installInfo = installInfo;
        this.preApproved = preApproved;
        this.message = message;
    }

    @Override
    public final void run() {
        // TaskObserver is assignable to StatusListener, so onComplete is reached through the
        // narrower interface.
        StatusListener observer = this.observer;
        XApkInfo installInfo = this.installInfo;
        boolean preApproved = this.preApproved;
        String message = this.message;
        try {
            observer.onComplete(installInfo, message, preApproved);
        } catch (Exception e) {
            final StringBuilder builder = new StringBuilder();
            builder.append("Notify user pre approval exception: ");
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
