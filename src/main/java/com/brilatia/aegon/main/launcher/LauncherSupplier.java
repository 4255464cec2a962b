/*
 * Kotlin Function0 supplier selected by type: 0 returns null, and any other value returns a new
 * ReminderFrequencyManager for the DownloadingRetain reminder on each invoke.
 */
package com.brilatia.aegon.main.launcher;

import app.appcontext.ReminderFrequencyManager;
import app.appcontext.ReminderType;
import kotlin.jvm.functions.Function0;

public final class LauncherSupplier implements Function0 {

    public final int type;

    public LauncherSupplier(int type) {
        this.type = type;
    }

    public final Object invoke() {
        switch (type) {
            case 0:
                Object logger = DeepLinkHandler.log;
                return null;
            default:
                return new ReminderFrequencyManager(ReminderType.DownloadingRetain);
        }
    }
}
