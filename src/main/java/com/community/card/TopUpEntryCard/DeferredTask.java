/*
 * Runs one of two deferred actions chosen by kind. Kind 0 has the TopUpEntryCard in first restore
 * its scroll position through the LinearLayoutManager in second. Any other kind fails the install
 * task of the InstallChainRunnable in first, using the exception in second. The creator must pair
 * each kind with matching objects, since run casts first and second without checking them.
 */
package com.community.card.TopUpEntryCard;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brilatia.components.xinstaller.XApkInfo;
import com.brilatia.components.xinstaller.exception.XInstallerException;

import app.install.chain.InstallChainRunnable;
import installer.InstallTask;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TopUpEntryCard) this.first).restoreScrollPosition((LinearLayoutManager) this.second);
                return;
            default: {
                InstallTask installTask = ((InstallChainRunnable) this.first).getInstallTask();
                XApkInfo apkInfo = installTask.getXApk();
                Throwable exception = (Exception) this.second;
                // An XInstallerException supplies its own error code; any other exception, or null
                // (instanceof is false for null), yields 6006.
                int errorCode = exception instanceof XInstallerException ? ((XInstallerException) exception).getErrorCode() : 6006;
                String message;
                // A null exception or a null message falls back to "unknown exception", so
                // fail never gets a null message.
                if (exception == null || (message = exception.getMessage()) == null) {
                    message = "unknown exception";
                }
                installTask.fail(errorCode, apkInfo, message);
                return;
            }
        }
    }
}
