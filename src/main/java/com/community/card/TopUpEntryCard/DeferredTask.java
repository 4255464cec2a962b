package com.community.card.TopUpEntryCard;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brilatia.components.xinstaller.XApkInfo;
import com.brilatia.components.xinstaller.exception.XInstallerException;

import io.appmetrica.analytics.impl.Q0;
import io.appmetrica.analytics.profile.UserProfile;

import app.install.chain.InstallChainRunnable;
import installer.InstallTask;

/**
 * Runs one deferred action chosen by kind. The first and second fields are its two arguments, cast
 * to the types that kind needs.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TopUpEntryCard.restoreScrollPosition$lambda$27((TopUpEntryCard) this.first, (LinearLayoutManager) this.second);
                return;
            case 1:
                Q0.a((Q0) this.first, (UserProfile) this.second);
                return;
            default: {
                InstallTask installTask = ((InstallChainRunnable) this.first).installTask;
                XApkInfo apkInfo = installTask.apkInfo;
                Throwable exception = (Exception) this.second;
                // Anything other than an XInstallerException, including null, is reported with
                // code 6006.
                int errorCode = exception instanceof XInstallerException ? ((XInstallerException) exception).getErrorCode() : 6006;
                String message;
                // A null exception or a null message falls back to "unknown exception", so
                // reportFailure never gets a null message.
                if (exception == null || (message = exception.getMessage()) == null) {
                    message = "unknown exception";
                }
                installTask.reportFailure(errorCode, apkInfo, message);
                return;
            }
        }
    }
}
