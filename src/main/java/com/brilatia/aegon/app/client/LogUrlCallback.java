/*
 * Stores a new log URL setting, then, holding the ReportLogger class lock, reads it back through
 * the application context and copies it into ReportLogger.logUrl.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;
import android.text.TextUtils;

import com.community.application.CommunityApplicationLike;
import app.config3.ValueSetter;
import app.globals.AppBootstrap;
import report.ReportLogger;
import app.shell.ShellSettings;

public final class LogUrlCallback implements ValueSetter {

    public final Context context;

    public LogUrlCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void setValue(String value) {
        // The write happens before the lock is taken, so the read inside the lock sees this value
        // unless another writer has stored a newer one in between.
        ShellSettings.putData(this.context, "logUrl", value);
        byte[] lock = ReportLogger.lock;
        // Re-read the stored value and apply it only when it is set
        synchronized (ReportLogger.class) {
            int mode = AppBootstrap.initState;
            CommunityApplicationLike.Companion.getClass();
            String dataString = ShellSettings.getDataString(CommunityApplicationLike.Companion.getContext(), "logUrl");
            if (!TextUtils.isEmpty(dataString)) {
                ReportLogger.logUrl = dataString;
            }
        }
    }
}
